/*
 * Shared singleton matching the callback shape Enro expects for SelectPeopleResult navigation
 * results, typed on the result and its navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SelectPeopleResultHandler :
    (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {
    }
}
