/*
 * Supplies a select-people result handler, as a singleton function object, that ignores the scope
 * it receives.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/** No-op handler for a select-people result scope. */
object EmptySelectPeopleResultHandler :
    (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {
    /**
     * Nothing is read from the scope, so repeated calls have no effect.
     */
    override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {
    }
}
