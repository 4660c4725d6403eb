package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; two adapters are equal when they wrap equal functions.
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter wrapping an equal function counts as equal,
     * whatever its class.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashing the wrapped function keeps this consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
