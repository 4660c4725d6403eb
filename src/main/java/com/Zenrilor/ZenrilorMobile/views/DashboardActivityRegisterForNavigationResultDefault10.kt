/*
 * Builds a LazyResultChannelProperty for the property it is attached to, typed to
 * SpeedBumpResultState and keyed by the declaring class and property name.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState

import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class DashboardActivityRegisterForNavigationResultDefault10<T, D>(
  private val owner: Any?,
  private val onClosed: (T) -> Unit,
  private val onResult: (D, Any?) -> Unit,
  private val additionalResultId: String?,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
  override fun provideDelegate(
    thisRef: Any,
    property: KProperty<*>,
  ): LazyResultChannelProperty<T, D> {
    // For example, a property named result on class a.B gets the key "a.B.result", so two
    // properties in one class get different keys.
    val key = "${thisRef.javaClass.name}.${property.name}"
    // When no owner was given, the object that declares the property becomes the owner; the
    // callbacks are cast to untyped function forms before being passed on.
    return LazyResultChannelProperty(
      owner ?: thisRef,
      key,
      SpeedBumpResultState::class,
      onClosed as (Any?) -> Unit,
      onResult as (Any?, Any?) -> Unit,
      additionalResultId,
    )
  }
}
