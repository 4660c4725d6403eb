/*
 * Handler for SelectPeopleResult navigation result scopes whose invoke does nothing, so passing it
 * as a callback leaves that navigation event without any reaction.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object NoOpResultScopeHandler : Function1<NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>, Unit> {
    override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {

    }
}
