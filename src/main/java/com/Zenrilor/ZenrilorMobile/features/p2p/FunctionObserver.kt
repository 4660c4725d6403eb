/*
 * Lets a lambda act as an Observer, with equality and hashing delegated to the wrapped function.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/** Adapts a function to [Observer]. */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = 
        function(value)

    override fun equals(other: Any?): Boolean = 
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two wrappers around the same lambda instance therefore compare equal.
            functionDelegate == other.functionDelegate
        } else {
            // Plain Observers that do not expose a delegate are never equal.
            false
        }
    
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashing the same delegate keeps this consistent with equals.
     */
    override fun hashCode(): Int = 
        functionDelegate.hashCode()
}
