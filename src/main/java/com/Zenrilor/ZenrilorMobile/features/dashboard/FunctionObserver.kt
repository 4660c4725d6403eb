package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.lifecycle.Observer

/**
 * Helper class for creating Observer implementations from lambda functions.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver<*> && function == other.function

    /**
     * Kept consistent with equals, so hashed collections treat wrappers of one function as the
     * same key.
     */
    override fun hashCode(): Int = function.hashCode()
}
