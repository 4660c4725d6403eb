/*
 * Serves as a callback for result scopes of Boolean-result navigation keys. Its body is empty, so
 * invoking it leaves the scope as it was passed in.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object NavigationResultScopeConfigurator : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {

    }

}
