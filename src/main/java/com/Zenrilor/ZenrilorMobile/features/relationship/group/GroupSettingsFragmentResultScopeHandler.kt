/*
 * Provides a callable object that accepts a WebViewNavigationResult scope and does nothing with
 * it, for places that need a callback of that scope type.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object GroupSettingsFragmentResultScopeHandler :
    (NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) -> Unit {
    override operator fun invoke (scope: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) {
        Unit
    }
}
