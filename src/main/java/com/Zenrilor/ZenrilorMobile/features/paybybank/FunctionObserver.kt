/*
 * Adapts a plain lambda into a LiveData observer whose identity follows the wrapped lambda.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality needs the other object to be both an observer and a function adapter with an equal
     * delegate; anything else is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    /**
     * Hashes the delegate so equal observers hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
