/*
 * Builds result channel delegates whose result is a Pair of Boolean and String. It stores the
 * owner, callbacks and extra id and passes them into one LazyResultChannelProperty per delegated
 * property.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class SpecialResultChannel4<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>>.() -> Unit,
    onResult: NavigationResultScope<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>>.(Pair<Boolean, String>) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>>> {
    /**
     * Null makes thisRef, the object declaring the property, the owner.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * Generic arguments are erased at runtime, so only Pair::class exists. The unchecked cast
     * labels it as KClass<Pair<Boolean, String>>, and that class token does not check the element
     * types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        Pair::class as KClass<Pair<Boolean, String>>,
        onClosed,
        onResult,
        additionalResultId,
    )
}
