/*
 * A do-nothing function over the WebViewNavigationResult NavigationResultScope. Because a receiver
 * function type is the same as Function1 of the receiver, this object can stand in for a lambda
 * with that receiver.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope15 : Function1<NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>, Unit> {
    override fun invoke(it: NavigationResultScope<WebViewNavigationResult, NavigationKey.WithResult<WebViewNavigationResult>>): Unit = Unit
}
