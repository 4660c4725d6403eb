/*
 * Builds the result channel behind a property delegated with `by` for a SplitChoicesResult. The
 * channel key comes from the host class and the property, and each result reaches onResult paired
 * with the navigation key it came back for.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class SplitChoicesResultChannelProvider<T, D : NavigationKey.WithResult<SplitChoicesResult>>(
    private val owner: Any?,
    private val onClosed: Function1<@ParameterName(name = "navigationResultScope") NavigationResultScope<SplitChoicesResult, D>,
    Unit>,
    private val onResult: Function2<@ParameterName(name = "t") D, @ParameterName(name = "v") SplitChoicesResult,
    Unit>,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SplitChoicesResult, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<SplitChoicesResult, D> {
        // For class com.example.Host and property splitChannel the key is
        // com.example.Host.splitChannel, so it stays unique per property of a class.
        val key = "${thisRef::class.java.name}.${property.name}"
        // When owner is null, the object holding the delegated property owns the channel; the
        // lambda hands its receiver's key and the result value to onResult.
        return LazyResultChannelProperty(owner ?: thisRef, key, SplitChoicesResult::class, onClosed, { onResult(this.key, it) }, additionalResultId)
    }
}
