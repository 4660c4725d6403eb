/*
 * Creates, through Kotlin property delegation, a lazy result channel for each property declared
 * with this provider. The close and result callbacks and the optional extra result id are passed
 * to the channel as given.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class ZenrilorWalletResultChannelProvider<R : Any, T : NavigationKey.WithResult<R>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<R, T>.() -> Unit,
    private val onResult: NavigationResultScope<R, T>.(R) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<R, T>> {
    /**
     * The channel id joins the holder's runtime class name and the property name, so a property
     * `result` in class `com.a.WalletFragment` gets `com.a.WalletFragment.result`, keeping ids
     * distinct per property and class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<R, T> {
        // Without an explicit owner, the object holding the delegated property owns the channel
        return LazyResultChannelProperty<R, T>(
            owner ?: thisRef,
            thisRef::class.java.name + "." + property.name,
            Pair::class as KClass<R>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
