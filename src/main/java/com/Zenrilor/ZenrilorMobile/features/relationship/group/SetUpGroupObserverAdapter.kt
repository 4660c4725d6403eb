/*
 * Lets a plain function act as a LiveData Observer, passing each new value to it. Through
 * FunctionAdapter it exposes that function, and equality and hashing are based on it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SetUpGroupObserverAdapter(
    val function: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class; every other
        // object is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
