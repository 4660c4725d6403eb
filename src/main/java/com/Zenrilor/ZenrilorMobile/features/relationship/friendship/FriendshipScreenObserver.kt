/*
 * Adapts a plain Kotlin function into a LiveData Observer. Its equality and hash come from the
 * wrapped function, so two adapters around the same function compare equal.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FriendshipScreenObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only another Observer that is also a FunctionAdapter can match; anything else, including
        // null, is unequal.
        if (other != null && other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
