/*
 * Supplies, through Kotlin's provideDelegate hook, an Enro LazyResultChannelProperty for
 * WebViewNavigationResult values. It follows the Pair delegate's steps, but passes the result
 * class directly with no cast.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class WebViewNavigationResultDelegate<T, D : NavigationKey.WithResult<WebViewNavigationResult>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<WebViewNavigationResult, D>.() -> Unit,
    private val onResult: NavigationResultScope<WebViewNavigationResult, D>.(WebViewNavigationResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<WebViewNavigationResult, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<WebViewNavigationResult, D> {
        // The id is the holder's class name plus the property name, so two properties in one class
        // get different ids.
        val id = thisRef::class.java.name + "." + property.name
        // When owner is null, the object holding the delegated property becomes the owner.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            WebViewNavigationResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
