/*
 * Suspends for 500 ms, then closes the SelectPaymentFundingSource destination and returns the
 * string wrapped in SelectPaymentFundingSourceResult.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import dev.enro.core.closeWithResult
import kotlinx.coroutines.delay

internal suspend fun SelectPaymentFundingSource.closeWithResultAfterDelay(result: String) {
    delay(500)
    navigation.closeWithResult(SelectPaymentFundingSourceResult(result))
}
