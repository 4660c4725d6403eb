/*
 * Wraps a function as an Observer that forwards each changed value to it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) = function(value)
    /**
     * Equal when both wrap the same function, so an adapter over that function matches this one.
     */
    override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter) {
        functionDelegate == other.functionDelegate
    } else {
        false
    }
    override fun hashCode() = functionDelegate.hashCode()
}
