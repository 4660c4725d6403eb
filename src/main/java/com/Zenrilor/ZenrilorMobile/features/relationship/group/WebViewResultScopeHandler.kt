/*
 * Handler for WebViewNavigationResult navigation result scopes; its invoke body is empty, so
 * calling it has no effect on the scope.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object WebViewResultScopeHandler :
    (NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>) {
    }
}
