/*
 * Provides a singleton function object that matches a result scope callback for navigation keys
 * returning WebViewNavigationResult. It holds no fields, and its invoke body is empty, so calling
 * it leaves the scope untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.jvm.functions.Function1

object GroupScreenWebViewResultScope4 : Function1<NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>, Unit> {
    // Default result scope: nothing to set up
    override fun invoke(configuration: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) {
    }
}
