/*
 * Wraps a lambda as a lifecycle Observer that passes each changed value straight to it.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a lambda function to an Observer object that invokes it.
 */
internal class LiveSplitsObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when they wrap the same function, so a fresh adapter around the same
     * lambda compares equal to an earlier one, and hashCode follows the function to stay
     * consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
