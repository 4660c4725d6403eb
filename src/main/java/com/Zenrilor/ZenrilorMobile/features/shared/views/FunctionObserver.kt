/*
 * Adapts a Kotlin function to a LiveData Observer, and bases equality and hashing on the wrapped
 * function instead of on the wrapper.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T : Any>(private val function: (t: T?) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return when {
            // Two FunctionObserver instances that wrap the same function compare equal, and
            // hashCode below stays consistent with this.
            other is Observer<*> && other is FunctionAdapter ->
                getFunctionDelegate() == other.functionDelegate
            else -> false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
