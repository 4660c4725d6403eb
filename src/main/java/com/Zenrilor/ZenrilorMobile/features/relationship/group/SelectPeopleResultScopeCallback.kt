/*
 * A shared no-op handler for SelectPeopleResult scopes, whose single-scope signature fits the
 * onClosed callback when closing needs no action.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object SelectPeopleResultScopeCallback : (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {
        // Empty callback
    }
}
