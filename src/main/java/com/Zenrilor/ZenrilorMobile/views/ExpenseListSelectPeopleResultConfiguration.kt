/*
 * A singleton function object taking a SelectPeopleResult navigation result scope; the invoke body
 * is empty, so applying it changes nothing in the scope.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object ExpenseListSelectPeopleResultConfiguration :
    (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {

    override operator fun invoke(
        scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>
    ) {
    }
}
