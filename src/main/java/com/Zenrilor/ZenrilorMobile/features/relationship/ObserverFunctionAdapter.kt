/*
 * Wraps a plain function as a lifecycle Observer whose identity follows the wrapped function.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * This class converts an observer function to an Observer instance.
 */
internal class ObserverFunctionAdapter(private val function: (t: Any?) -> Unit): Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The other object matches only if it is an Observer and a FunctionAdapter with an equal
     * delegate, so two adapters over one lambda count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        if(other is Observer<*> && other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    /**
     * Hashes the delegate, so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) = function(value)
}
