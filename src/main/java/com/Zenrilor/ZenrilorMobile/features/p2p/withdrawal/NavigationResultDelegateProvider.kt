/*
 * Supplies a result-channel delegate for a property, through Kotlin's provideDelegate hook, which
 * runs once when a property declared with this provider is initialised. Each call builds one
 * LazyResultChannelProperty from the receiver, the property name, the stored callbacks and the
 * extra result id.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class NavigationResultDelegateProvider<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {

    /**
     * The cast is unchecked because type arguments are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {

        // The result channel is identified by the declaring class and the property name
        val channelId = "${thisRef.javaClass.name}.${property.name}"
        // When no owner is given, the object that declares the property serves as the owner.
        val lifecycleOwner = owner ?: thisRef

        // The result class passed here is always SelectPaymentFundingSourceResult, whatever T the
        // caller chose.
        return LazyResultChannelProperty(
            lifecycleOwner,
            channelId,
            SelectPaymentFundingSourceResult::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
