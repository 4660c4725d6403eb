/*
 * Provides result channel delegates for WebViewNavigationResult values. The stored owner, close
 * and result callbacks and extra id go unchanged into a LazyResultChannelProperty each time a
 * property is delegated to this provider.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel16<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.() -> Unit,
    onResult: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.(WebViewNavigationResult) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>> {
    /**
     * Optional; when it is absent, the owner falls back to the instance that holds the property.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * The owner is owner ?: thisRef and the key is the class name plus the property name, so
     * a.b.Screen and webResult give a.b.Screen.webResult. The result class is fixed to
     * WebViewNavigationResult.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        WebViewNavigationResult::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
