/*
 * Wraps a plain function as a LiveData Observer, forwarding each emitted value to it. Equality and
 * hashing both go through the wrapped function.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters count as equal when both are FunctionAdapter Observers whose delegates are
     * equal, for example two adapters built around the same lambda instance.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(it: Any?) {
        function.invoke(it)
    }
}
