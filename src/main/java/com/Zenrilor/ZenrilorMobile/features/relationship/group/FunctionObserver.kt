/*
 * Adapts a plain function into a lifecycle Observer that passes each changed value straight to it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }
    
    /**
     * Observers match only when both wrap equal functions, so wrapping the same lambda twice still
     * counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    
    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
