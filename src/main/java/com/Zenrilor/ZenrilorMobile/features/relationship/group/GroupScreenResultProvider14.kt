/*
 * Supplies the delegate for a property that receives a Boolean result from another screen, built
 * once by Kotlin when the property is set up.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider14<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Class name plus property name keeps ids apart: properties confirm and retry on one
        // screen give "com.app.GroupScreen.confirm" and "com.app.GroupScreen.retry".
        val resultId = thisRef::class.java.name + "." + property.name

        // onResult takes Boolean?, so its handler must cope with null; a null owner becomes
        // thisRef.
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
