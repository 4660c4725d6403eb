/*
 * Wraps a Kotlin function as a LiveData Observer and forwards every value to it. Equality and hash
 * come from the wrapped function.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** adapter converting Kotlin closure to [Observer] */
internal class DashboardObserverAdapter(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Any Observer that is also a FunctionAdapter is equal when its delegate equals this function.
     * Anything else is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
