/*
 * Creates the delegate for a Boolean navigation result property. Kotlin calls provideDelegate once
 * per delegated property, so each property gets its own channel. Each channel is keyed by a
 * per-property result id plus the extra id, and runs onResult with the returned value or onClosed
 * when the screen closes without one.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class BooleanResultDelegateProvider8<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String,
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // The result id is built from the declaring class and the property name
        val resultId = thisRef.javaClass.name + "." + property.name
        // When owner is null, the object holding the property becomes the owner. For example,
        // confirm in x.Y produces the id "x.Y.confirm".
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
