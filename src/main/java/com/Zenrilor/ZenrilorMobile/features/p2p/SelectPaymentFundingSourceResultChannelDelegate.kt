package com.Zenrilor.ZenrilorMobile.features.p2p

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

// Lets a property be declared with `by` to get a Pair-typed navigation result channel
public class SelectPaymentFundingSourceResultChannelDelegate<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    // Builds the channel property, keyed by the owning class and the property name
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        // Example: property "result" on an a.b.Foo instance gives "a.b.Foo.result"; the runtime
        // class is used, so a subclass instance gets its own id.
        val id = thisRef.javaClass.name + "." + property.name
        // A null owner falls back to the object holding the property.
        val finalOwner = this.owner ?: thisRef
        // Return the LazyResultChannelProperty which resolves the channel on-demand
        @Suppress("UNCHECKED_CAST")
        return LazyResultChannelProperty(finalOwner, id, Pair::class as KClass<T>, onClosed, onResult, additionalResultId)
    }

}
