/*
 * Creates the delegate for a property that receives a WebViewNavigationResult from another screen.
 * Kotlin calls provideDelegate once while setting the property up, and the stored close and result
 * callbacks travel with a derived id.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider20<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.() -> Unit,
    private val onResult: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.(WebViewNavigationResult?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>> {
        // For example, property web on com.app.GroupScreen yields "com.app.GroupScreen.web",
        // distinct from every other property name on that class.
        val resultId = thisRef::class.java.name + "." + property.name

        // owner ?: thisRef uses the declaring object when no owner was given; onResult may receive
        // null.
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
