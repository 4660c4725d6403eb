package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler19: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>.() -> Unit = {

}
