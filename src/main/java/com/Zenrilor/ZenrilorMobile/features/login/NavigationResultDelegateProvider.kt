/*
 * Supplies a Country-typed navigation result channel as a Kotlin property delegate: when a
 * property is declared "by" an instance, provideDelegate builds a LazyResultChannelProperty bound
 * to the given owner, or to the object holding the property when the owner is null, and passes
 * along the close and result callbacks and the extra result id.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.data.Country
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class NavigationResultDelegateProvider(
  private val owner: Any?,
  private val onClosed: NavigationResultScope<Country, NavigationKey.WithResult<Country>>.() -> Unit,
  private val onResult: NavigationResultScope<Country, NavigationKey.WithResult<Country>>.(Country) -> Unit,
  private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Country, NavigationKey.WithResult<Country>>> {
  override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Country, NavigationKey.WithResult<Country>> {
    // The id is the holder's runtime class name plus the property name, for example
    // "com.Zenrilor.ZenrilorMobile.features.login.PhonePromptViewModel.countryPickerResult".
    val propertyId = thisRef.javaClass.name + "." + property.name
    return LazyResultChannelProperty(
      owner ?: thisRef,
      propertyId,
      Country::class,
      onClosed,
      onResult,
      additionalResultId,
    )
  }
}
