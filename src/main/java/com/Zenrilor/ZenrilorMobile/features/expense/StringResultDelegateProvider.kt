/*
 * Hands out a LazyResultChannelProperty for String results when a property is declared with this
 * provider. The id comes from the holder's class name and the property name, and the owner falls
 * back to the holder itself.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Delegate provider for String results.
 */
class StringResultDelegateProvider<T : NavigationKey.WithResult<String>, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<String, T>.() -> Unit,
    private val onResult: NavigationResultScope<String, T>.(String) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<String, T>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<String, T> {
        // For example, holder com.app.NoteScreen and property note give com.app.NoteScreen.note.
        val finalId = thisRef::class.java.name + "." + property.name
        // String::class sets the result type, and the callbacks pass through unchanged.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            finalId,
            String::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
