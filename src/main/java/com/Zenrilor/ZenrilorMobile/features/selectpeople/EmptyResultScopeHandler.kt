/*
 * A singleton function object that takes an Enro navigation result scope for AddToGroupMethod
 * results and returns Unit without reading or changing the scope.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupMethod
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default handler for a closed navigation result: does nothing.
 */
internal object EmptyResultScopeHandler : Function1<NavigationResultScope<AddToGroupMethod,
    NavigationKey.WithResult<AddToGroupMethod>>, Unit> {
    override fun invoke(p1: NavigationResultScope<AddToGroupMethod, NavigationKey.WithResult<AddToGroupMethod>>) {
    }
}
