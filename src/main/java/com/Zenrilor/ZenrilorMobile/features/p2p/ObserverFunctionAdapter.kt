/*
 * Wraps a plain function as a LiveData Observer that hands each new value to it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {
  /**
   * Two observers are equal when they wrap the same function, so a fresh wrapper around that
   * function counts as the same observer.
   */
  override fun equals(other: Any?): Boolean =
    if (other is Observer<*> && other is FunctionAdapter) {
      functionDelegate == other.functionDelegate
    } else false
  override fun getFunctionDelegate(): Function<*> = function
  override fun hashCode(): Int = functionDelegate.hashCode()
  override fun onChanged(value: Any?) = function(value)
}
