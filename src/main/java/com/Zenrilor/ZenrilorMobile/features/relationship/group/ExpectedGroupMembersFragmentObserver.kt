/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped lambda, so two wrappers
 * around the same function count as one observer.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ExpectedGroupMembersFragmentObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function.invoke(value)

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Equality holds only when the other object is also an adapting Observer whose
            // delegate is equal.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    override fun hashCode(): Int {
        // The hash comes from the delegate, which keeps it consistent with equals.
        return getFunctionDelegate().hashCode()
    }
}
