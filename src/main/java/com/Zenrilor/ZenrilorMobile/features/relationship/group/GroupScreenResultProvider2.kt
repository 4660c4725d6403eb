/*
 * Creates the delegate for a property that receives a Boolean from another screen; Kotlin invokes
 * provideDelegate once as the property is initialised.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider2<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // The id depends on the runtime class, so the same property reached through a subclass
        // instance gets the subclass name in front.
        val resultId = thisRef::class.java.name + "." + property.name

        // Null owner means the declaring object is used.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
