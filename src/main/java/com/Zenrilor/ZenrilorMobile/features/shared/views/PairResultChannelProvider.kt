/*
 * Follows the same delegate-provider pattern as the other result channel providers here, but for
 * results that pair an AccountSetupResponseType with a String. Each delegated property gets a
 * LazyResultChannelProperty keyed by its declaring class name and property name. The channel is
 * owned by owner, or by the holding object when owner is null. The stored callbacks and extra
 * result id are passed through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.Pair
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PairResultChannelProvider<T : Any, D : Any>(
    private val owner: Any?,
    private val onClosed: ((result: NavigationResultScope<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>) -> Unit),
    private val onResult: (NavigationResultScope<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>.(Pair<AccountSetupResponseType, String>) -> Unit),
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>> {
    /**
     * Pair::class is a KClass of Pair with unknown type arguments, so it is cast. Because generics
     * are erased at runtime, the channel cannot check the pair's component types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>> {
        val identifier: String = thisRef::class.java.name + "." + property.name
        val lifecycleOwner = owner ?: thisRef
        return LazyResultChannelProperty<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>(
            lifecycleOwner,
            identifier,
            Pair::class as KClass<Pair<AccountSetupResponseType, String>>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
