/*
 * Supplies, as a property delegate, a lazy navigation result channel whose result type is fixed to
 * payment result data, passing the close and result callbacks and the extra result id through
 * unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class GroupBalancesPaymentResultProvider<T : Any, D : NavigationKey.WithResult<T>>(
  private val owner: Any?,
  private val onClosed: NavigationResultScope<T, D>.() -> Unit,
  private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
  private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {

  @Suppress("UNCHECKED_CAST")
  override fun provideDelegate(
    thisRef: Any,
    property: KProperty<*>,
  ): LazyResultChannelProperty<T, D> {
    // Qualified class name plus property name, so a property pay in class a.Foo gives "a.Foo.pay"
    // and each property gets its own channel.
    val channelId = "${thisRef::class.java.name}.${property.name}"
    val key: Any = owner ?: thisRef

    return LazyResultChannelProperty(
      key,
      channelId,
      PaymentResultData::class as KClass<T>,
      onClosed,
      onResult,
      additionalResultId,
    )
  }
}
