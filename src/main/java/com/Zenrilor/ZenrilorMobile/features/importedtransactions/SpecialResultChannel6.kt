/*
 * Produces String-typed result channel delegates from a stored owner, close and result callbacks
 * and extra id, one LazyResultChannelProperty per delegated property.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel6<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<String, NavigationKey.WithResult<String>>.() -> Unit,
    onResult: NavigationResultScope<String, NavigationKey.WithResult<String>>.(String) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<String, NavigationKey.WithResult<String>>> {
    /**
     * Optional owner; provideDelegate puts thisRef in its place when it is null.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * The key combines the class name and the property name, so a.b.Screen plus note gives
     * a.b.Screen.note. String::class fixes the expected result type.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<String, NavigationKey.WithResult<String>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        String::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
