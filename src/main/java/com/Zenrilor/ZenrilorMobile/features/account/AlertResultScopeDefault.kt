/*
 * A do-nothing handler for an alert result scope, for places where a callback must be given but
 * nothing should happen.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object AlertResultScopeDefault : (NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>) = Unit
}
