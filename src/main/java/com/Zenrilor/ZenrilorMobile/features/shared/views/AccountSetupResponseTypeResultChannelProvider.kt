/*
 * Creates, through Kotlin's property delegate mechanism, an Enro LazyResultChannelProperty for
 * AccountSetupResponseType results. The stored close callback, result callback and extra result id
 * are passed through unchanged to each property it creates.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class AccountSetupResponseTypeResultChannelProvider<T : Any, D : Any>(
    private val owner: Any?,
    private val onClosed: ((result: NavigationResultScope<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>) -> Unit),
    private val onResult: (NavigationResultScope<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>.(AccountSetupResponseType) -> Unit),
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>> {
        // The id joins the declaring class name and the property name, so resultChannel in
        // com.example.SetupFragment becomes com.example.SetupFragment.resultChannel. Each
        // delegated property therefore gets its own channel.
        val identifier: String = thisRef::class.java.name + "." + property.name
        // With a null owner, the object that holds the delegated property serves as lifecycle
        // owner.
        val lifecycleOwner = owner ?: thisRef
        return LazyResultChannelProperty<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>(
            lifecycleOwner,
            identifier,
            AccountSetupResponseType::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
