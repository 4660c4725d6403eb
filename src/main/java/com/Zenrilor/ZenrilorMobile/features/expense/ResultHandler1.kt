/*
 * Adapts a plain (T) -> Unit callback to a (scope, T) function, dropping the scope.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.result.NavigationResultScope

class ResultHandler1<T : Any>(
    private val onResult: (T) -> Unit
) : (NavigationResultScope<*, *>, T) -> Unit {
    override fun invoke(scope: NavigationResultScope<*, *>, it: T) {
        // Only the result value reaches the callback, so it cannot use the scope.
        onResult.invoke(it)
    }
}
