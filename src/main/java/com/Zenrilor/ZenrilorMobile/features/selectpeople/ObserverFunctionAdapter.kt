/*
 * Wraps a one-argument function as a LiveData Observer and exposes that function through
 * FunctionAdapter, so adapters built around the same function compare equal and hash alike.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
    Returns a Function instance corresponding to this FunctionAdapter instance
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter, and then only the
        // wrapped functions are compared.
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()
}
