package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default no-op close handler for PayerValue results.
 */
val PayerValueResultHandler: NavigationResultScope<PayerValue, NavigationKey.WithResult<PayerValue>>.() -> Unit = {
}
