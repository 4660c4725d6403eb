/*
 * Builds the result channel behind a property delegated with `by` for a CardMenuActionItem result.
 * It derives a channel key from the host's class and property name, and it forwards each delivered
 * result, together with its navigation key, to the onResult callback.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class CardMenuActionItemChannelProvider<T, D : NavigationKey.WithResult<CardMenuActionItem>>(
    private val owner: Any?,
    private val onClosed: Function1<@ParameterName(name = "navigationResultScope") NavigationResultScope<CardMenuActionItem, D>,
    Unit>,
    private val onResult: Function2<@ParameterName(name = "t") D, @ParameterName(name = "v") CardMenuActionItem,
    Unit>,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<CardMenuActionItem, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<CardMenuActionItem, D> {
        // The key joins the host's runtime class name and the property name, so class
        // com.example.Host with property pickAction gives com.example.Host.pickAction; two
        // properties on one class get distinct keys.
        val key = "${thisRef::class.java.name}.${property.name}"
        // A null owner makes the delegating object itself own the channel; the result lambda
        // passes its receiver's key and the value to onResult.
        return LazyResultChannelProperty(owner ?: thisRef, key, CardMenuActionItem::class, onClosed, { onResult(this.key, it) }, additionalResultId)
    }
}
