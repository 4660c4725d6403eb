/*
 * Singleton function object for ScanReceiptOption result scopes. Invoking it has no effect, so it
 * can be passed where a callback of that exact scope type is required.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object ScanReceiptOptionScopeHandler :
    (NavigationResultScope<ScanReceiptOption, NavigationKey.WithResult<ScanReceiptOption>>) -> Unit {
    // Default no-op handler.
    override fun invoke(scope: NavigationResultScope<ScanReceiptOption, NavigationKey.WithResult<ScanReceiptOption>>) {
    }
}
