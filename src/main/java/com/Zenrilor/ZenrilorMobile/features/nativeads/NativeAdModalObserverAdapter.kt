/*
 * Adapts a Kotlin function to a lifecycle Observer and forwards each value to it. Equality and
 * hashCode depend only on the wrapped function, so two adapters around the same function are equal
 * and hash alike.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class NativeAdModalObserverAdapter(private val function: Function1<Any, Unit>) :
    Observer<Any>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction =
            (this as? FunctionAdapter)?.getFunctionDelegate()
        val otherFunction = (other as? FunctionAdapter)?.getFunctionDelegate()
        // The other object must be both an Observer and a FunctionAdapter, so a plain Observer
        // never equals this one.
        return (other is Observer<*> && other is FunctionAdapter &&
                thisFunction == otherFunction)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
