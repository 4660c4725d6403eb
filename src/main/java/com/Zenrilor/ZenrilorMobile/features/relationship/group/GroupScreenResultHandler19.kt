package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler19: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.() -> Unit = {

}
