/*
 * Builds the result channel behind a property delegated with `by` for a WalletCard result. The key
 * names the host class and the property, and each returned WalletCard is forwarded to onResult
 * together with its navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class WalletCardResultChannelProvider<T, D : NavigationKey.WithResult<WalletCard>>(
    private val owner: Any?,
    private val onClosed: Function1<@ParameterName(name = "navigationResultScope") NavigationResultScope<WalletCard, D>,
    Unit>,
    private val onResult: Function2<@ParameterName(name = "t") D, @ParameterName(name = "v") WalletCard,
    Unit>,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<WalletCard, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<WalletCard, D> {
        // Class com.example.Host with property cardResult gives the key
        // com.example.Host.cardResult, so each property of a class has its own key.
        val key = "${thisRef::class.java.name}.${property.name}"
        // With a null owner, the delegating object becomes the owner; the lambda sends its
        // receiver's key and the WalletCard to onResult.
        return LazyResultChannelProperty(owner ?: thisRef, key, WalletCard::class, onClosed, { onResult(this.key, it) }, additionalResultId)
    }
}
