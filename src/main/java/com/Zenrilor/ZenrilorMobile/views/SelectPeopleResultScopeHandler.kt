/*
 * Acts as a function over a SelectPeopleResult result scope. Invoking it does nothing with the
 * scope, so it can stand wherever such a handler is required.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Result scope handler for SelectPeopleResult.
 */
object SelectPeopleResultScopeHandler : (NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) -> Unit {
  override fun invoke(scope: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {}
}
