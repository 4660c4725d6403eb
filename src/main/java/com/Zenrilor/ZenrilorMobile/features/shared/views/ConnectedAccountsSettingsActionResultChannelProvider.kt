/*
 * Supplies Enro result-channel delegates for properties that receive a Pair of
 * AccountSettingsAction and String. Kotlin calls provideDelegate when a property is declared with
 * `by` this provider, and the returned LazyResultChannelProperty gets the stored owner, callbacks
 * and extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class ConnectedAccountsSettingsActionResultChannelProvider<ViewModel,
        Data : Any?>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Pair<AccountSettingsAction, String>,
        NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>.() -> Unit,
    private val onResult: NavigationResultScope<Pair<AccountSettingsAction, String>,
        NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>.(Pair<AccountSettingsAction,
        String>)
        -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<AccountSettingsAction, String>,
        NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>> {
    /**
     * Pair::class has erased type arguments, so it is cast to the typed KClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Pair<AccountSettingsAction, String>,
            NavigationKey.WithResult<Pair<AccountSettingsAction, String>>> {
        // The id is the declaring class name plus the property name, e.g.
        // com.example.Screen.actionResult; a null owner falls back to thisRef.
        val data = thisRef::class.java.name + "." + property.name
        return LazyResultChannelProperty(owner ?: thisRef, data,
            Pair::class as KClass<Pair<AccountSettingsAction, String>>, onClosed,
            onResult,
            additionalResultId)
    }
}
