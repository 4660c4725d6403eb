/*
 * Supplies a property delegate that lazily sets up an Enro result channel for
 * WebViewNavigationResult values. When a property is declared with `by`, provideDelegate builds a
 * result id from the holding class and the property name, then passes it to
 * LazyResultChannelProperty with the owner, both callbacks and the extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupSettingsFragmentResultChannelProvider(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.() -> Unit,
    private val onResult: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.(WebViewNavigationResult) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>> {
    override operator fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>> {
        // For a property `settings` in class com.example.Foo the id is "com.example.Foo.settings",
        // so each delegated property gets its own channel id.
        val resultId = "${thisRef.javaClass.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            WebViewNavigationResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
