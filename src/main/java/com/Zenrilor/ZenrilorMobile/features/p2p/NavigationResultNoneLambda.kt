/*
 * A single shared result callback for navigation keys that yield a String; it takes no action on
 * the scope.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object NavigationResultNoneLambda : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {}
}
