package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Does nothing with any result scope it receives, so closing or returning a result here has no
 * effect.
 */
object GroupSettingsFragmentResultScopeHandler :
    (NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) -> Unit {
    override operator fun invoke (scope: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) {
        Unit
    }
}
