/*
 * Builds a lazy result channel for navigation results of type Pair<SpotlightItem, Boolean?> when a
 * property is delegated to it. The channel id is derived from the holding class and the property
 * name. The owner falls back to the object that holds the property. The close callback, the result
 * callback and the extra result id are passed through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.Pair
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Delegate provider for Pair<SpotlightItem, Boolean?> result navigation key.
 */
class PairResultDelegateProvider<T, D>(
  private val owner: Any?,
  private val onClosed: NavigationResultScope<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>>.() -> Unit,
  private val onResult: NavigationResultScope<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>>.(Pair<SpotlightItem, Boolean?>) -> Unit,
  private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>>> {
  /**
   * The cast is required because a class literal cannot carry type arguments, so Pair::class names
   * only the raw Pair type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun provideDelegate(
    thisRef: Any,
    property: KProperty<*>
  ): LazyResultChannelProperty<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>> {
    // For a property named result in class com.example.Screen the id is com.example.Screen.result,
    // so two properties of one class never share an id.
    val id = thisRef::class.java.name + "." + property.name
    // An explicit owner takes precedence; a null owner makes the object whose property is being
    // delegated the owner instead.
    val localOwner = owner ?: thisRef
    return LazyResultChannelProperty(
      localOwner,
      id,
      Pair::class as KClass<Pair<SpotlightItem, Boolean?>>,
      onClosed,
      onResult,
      additionalResultId
    )
  }
}
