/*
 * Lets a plain lambda serve as an Observer whose equality and hash follow the wrapped function, so
 * two adapters around one lambda are equal.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a lambda to [Observer], comparing adapters by the wrapped function.
 */
internal class LifecycleObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T): Unit = function(value)

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, not only
        // instances of this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = this.functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
