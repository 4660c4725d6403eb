/*
 * Provides a lazy navigation result channel for String results to a delegated property, using the
 * stored close and result callbacks and an id built from the property's declaring class and name.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class StringResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<String, NavigationKey.WithResult<String>>.() -> Unit,
    private val onResult: NavigationResultScope<String, NavigationKey.WithResult<String>>.(String) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<String, NavigationKey.WithResult<String>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<String, NavigationKey.WithResult<String>> {
        // Result id is the declaring class name plus the property name.
        val resultId = thisRef.javaClass.name + "." + property.name
        // String::class needs no unchecked cast because String has no type arguments; a null owner
        // falls back to thisRef, so the object holding the property owns the channel.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            String::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
