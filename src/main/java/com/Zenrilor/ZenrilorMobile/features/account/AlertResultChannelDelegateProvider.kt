/*
 * Supplies a lazy result channel for AlertResult values through Kotlin's `by` delegation. Kotlin
 * calls provideDelegate once for each delegated property, and it builds the channel with the given
 * onClosed and onResult handlers.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class AlertResultChannelDelegateProvider<NavigationKeyType, ResultType>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>.() -> Unit,
    private val onResult: NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>.(AlertResult) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<*, *>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<*, *> {
        // The id joins the runtime class name and the property name. A property alertChannel in
        // class com.a.Foo gets the id com.a.Foo.alertChannel, so each property of a class gets its
        // own channel id.
        val resultId = "${thisRef.javaClass.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            AlertResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
