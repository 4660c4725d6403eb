/*
 * Provides result-channel property delegates whose result type is widened to Any. The channel
 * therefore declares Any::class, and its callbacks receive untyped results that callers must cast
 * themselves. The id comes from the declaring class and the property name, and a null owner falls
 * back to the declaring object.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import dev.enro.core.result.NavigationResultScope
import dev.enro.core.NavigationKey
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class AnyResultChannelProvider<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.() -> Unit,
    private val onResult: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.(Any) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>> {
        // Two differently typed channels declared in one class still get distinct ids, because
        // each id includes the property name.
        val resultId = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner = owner ?: thisRef,
            resultId = resultId,
            resultType = Any::class,
            onClosed = onClosed,
            onResult = onResult,
            additionalResultId = additionalResultId
        )
    }
}
