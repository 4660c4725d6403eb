/*
 * Creates the delegate for a property receiving a Boolean from another screen, building it once
 * when Kotlin initialises the delegated property.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider22<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Runtime class name and property name, e.g. "com.app.GroupScreen.done" for property done.
        val resultId = thisRef::class.java.name + "." + property.name

        // The type passed is Boolean::class; a null owner is replaced by thisRef, and
        // additionalResultId goes through unchanged.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
