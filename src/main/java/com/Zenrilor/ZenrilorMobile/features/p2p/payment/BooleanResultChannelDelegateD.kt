/*
 * Builds a LazyResultChannelProperty typed by Boolean's class for any property delegated to it.
 * The id comes from the declaring class and property, and the callbacks and extra id are passed
 * along as given.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class BooleanResultChannelDelegateD<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * With no owner, thisRef becomes the owner. A property agree in class com.x.Form yields the id
     * "com.x.Form.agree", so two properties of one class get distinct ids.
     */
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            Boolean::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
