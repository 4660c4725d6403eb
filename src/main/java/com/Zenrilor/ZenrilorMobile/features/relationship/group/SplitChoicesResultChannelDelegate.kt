/*
 * Creates a lazy result channel for SplitChoicesResult when a property is delegated to it. The
 * channel is keyed by the holding class and property name. The onClosed and onResult callbacks and
 * the extra id are passed through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class SplitChoicesResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: (NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) -> Unit,
    private val onResult: (NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>, SplitChoicesResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<*, *>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<*, *> {
        // For example, a property named choices in class a.b.Screen gets the id
        // a.b.Screen.choices, so each property of a class gets its own id.
        val resultId = "${thisRef.javaClass.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            SplitChoicesResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
