/*
 * Produces, through Kotlin's provideDelegate hook, a LazyResultChannelProperty that carries
 * SplitChoicesResult values. Each delegated property gets an id made from its holder's class name
 * and its own name, and the onClosed and onResult callbacks and additionalResultId pass through as
 * given.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Delegate provider for SplitChoicesResult.
 */
class SplitChoicesResultDelegateProvider<T : NavigationKey.WithResult<SplitChoicesResult>, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SplitChoicesResult, T>.() -> Unit,
    private val onResult: NavigationResultScope<SplitChoicesResult, T>.(SplitChoicesResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SplitChoicesResult, T>> {
    /**
     * Kotlin calls this when the delegated property is initialized, once for each holder instance.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SplitChoicesResult, T> {
        // For holder com.app.SplitScreen and property choices the id is
        // com.app.SplitScreen.choices.
        val finalId = thisRef::class.java.name + "." + property.name
        // Uses thisRef as owner when none was given.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            finalId,
            SplitChoicesResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
