/*
 * Builds a lazy result channel for SelectPeopleResult navigation results when a property is
 * delegated to it. The channel id is derived from the holding class and property names, and a null
 * owner defaults to the holding object.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Delegate provider for SelectPeopleResult.
 */
class SelectPeopleResultDelegateProvider<T, D>(
  private val owner: Any?,
  private val onClosed: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit,
  private val onResult: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.(SelectPeopleResult) -> Unit,
  private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>> {
  override fun provideDelegate(
    thisRef: Any,
    property: KProperty<*>
  ): LazyResultChannelProperty<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>> {
    // For property people in class com.example.Picker this yields com.example.Picker.people.
    val id = thisRef::class.java.name + "." + property.name
    val localOwner = owner ?: thisRef
    // SelectPeopleResult::class is passed without a cast, since that type takes no type arguments.
    return LazyResultChannelProperty(
      localOwner,
      id,
      SelectPeopleResult::class,
      onClosed,
      onResult,
      additionalResultId
    )
  }
}
