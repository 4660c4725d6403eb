/*
 * A shared no-op block for SelectPeopleResult navigation result scopes, which adds no result
 * handling when invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Being an object, one instance serves every caller, and the empty body does nothing with the
 * scope it receives.
 */
public object EmptySelectPeopleResultScope : (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) { }
}
