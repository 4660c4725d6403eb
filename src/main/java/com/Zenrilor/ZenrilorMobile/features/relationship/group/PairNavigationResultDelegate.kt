/*
 * Supplies, through Kotlin's provideDelegate hook, an Enro LazyResultChannelProperty for results
 * of type Pair<CustomAlertAction, Parcelable>. For a property declared with `by` on this provider,
 * provideDelegate runs when that property is initialized on each holder instance, and passes a
 * generated id, the owner and the stored callbacks to the channel.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PairNavigationResultDelegate<T, D : NavigationKey.WithResult<Pair<CustomAlertAction, Parcelable>>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Pair<CustomAlertAction, Parcelable>, D>.() -> Unit,
    private val onResult: NavigationResultScope<Pair<CustomAlertAction, Parcelable>, D>.(Pair<CustomAlertAction, Parcelable>) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Pair<CustomAlertAction, Parcelable>, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Pair<CustomAlertAction, Parcelable>, D> {
        // The id joins the holder's runtime class name and the property name, so property confirm
        // in com.example.Foo gives com.example.Foo.confirm.
        val id = thisRef::class.java.name + "." + property.name
        // Pair::class carries no type arguments, so the cast is needed to match the typed channel,
        // and only the Pair class itself exists at runtime.
        @Suppress("UNCHECKED_CAST")
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            Pair::class as KClass<Pair<CustomAlertAction, Parcelable>>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
