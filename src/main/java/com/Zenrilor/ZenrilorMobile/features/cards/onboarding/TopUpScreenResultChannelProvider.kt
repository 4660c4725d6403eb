/*
 * Property delegate provider that builds an Enro lazy result channel for whichever property it is
 * attached to, passing along the close and result callbacks.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class TopUpScreenResultChannelProvider<T : Any, D : NavigationKey.WithResult<T>>(
  private val owner: Any?,
  private val onClosed: Function1<NavigationResultScope<T, D>, Unit>,
  private val onResult: Function2<NavigationResultScope<T, D>, T, Unit>,
  private val additionalResultId: String
  ): PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {

  @Suppress("UNCHECKED_CAST")
  override fun provideDelegate(
    thisRef: Any,
    property: KProperty<*>
  ): LazyResultChannelProperty<T, D> {
    // The owner is the given owner or, when that is null, the object holding the property. The id
    // is the holder's class name, a dot and the property name, e.g. "a.b.Screen" and "topUp" give
    // "a.b.Screen.topUp". The result class is always Pair, so T must be a Pair type.
    return LazyResultChannelProperty<T, D>(owner ?: thisRef,
        thisRef.javaClass.name + '.' + property.name, Pair::class as KClass<T>, onClosed, onResult,
        additionalResultId)
  }
}
