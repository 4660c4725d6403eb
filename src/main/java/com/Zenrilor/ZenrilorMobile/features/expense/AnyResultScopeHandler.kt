/*
 * Singleton no-op function over an untyped result scope, usable as a callback where nothing should
 * happen.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Empty handler for an untyped result scope.
 */
object AnyResultScopeHandler : Function1<NavigationResultScope<Any, NavigationKey.WithResult<Any>>, kotlin.Unit> {
    override fun invoke(scope: NavigationResultScope<Any, NavigationKey.WithResult<Any>>) {
    }
}
