/*
 * Follows the same delegate pattern for keys that return a Long: provideDelegate runs when the
 * property is initialised and returns a channel carrying the caller's callbacks and id.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class LongResultChannelDelegate<T, D : NavigationKey.WithResult<Long>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Long, D>.() -> Unit,
    private val onResult: NavigationResultScope<Long, D>.(Long) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Long, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Long, D> {
        // Owner defaults to thisRef. A name such as MyScreen.count is shared by all instances of
        // one class.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            Long::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
