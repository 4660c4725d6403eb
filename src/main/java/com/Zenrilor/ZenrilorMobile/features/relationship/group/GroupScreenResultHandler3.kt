package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler3: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit = {

}
