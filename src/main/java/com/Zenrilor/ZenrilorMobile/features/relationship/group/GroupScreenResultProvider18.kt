/*
 * Provides the delegate for a property that receives a Boolean from another screen, created once
 * by provideDelegate when Kotlin sets the property up.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider18<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Example: property accepted on com.app.GroupScreen gives "com.app.GroupScreen.accepted".
        val resultId = thisRef::class.java.name + "." + property.name

        // The handler gets Boolean?, so null must be handled; owner falls back to thisRef when
        // none was given.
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
