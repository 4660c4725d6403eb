/*
 * Result-scope callback for Boolean navigation results whose invoke has an empty body, so applying
 * it changes nothing on the scope.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object FriendshipScreenBooleanResultScope : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
    }
}
