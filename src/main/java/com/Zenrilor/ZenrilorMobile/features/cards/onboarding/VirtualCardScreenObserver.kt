/*
 * Observer that forwards each changed value to the wrapped function. Its equality and hash code
 * follow that function, so two adapters over the same function compare equal and hash alike.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class VirtualCardScreenObserver(private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter {

  public override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter can be equal to this one, as long as it wraps
    // the same delegate.
    return (other is Observer<*> && other is FunctionAdapter) && (functionDelegate == other.functionDelegate)
  }

  public override fun getFunctionDelegate(): Function<*> = function

  public override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  public override fun onChanged(value: Any?) {
    function.invoke(value)
  }
}
