package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// No-op close handler
val GroupScreenResultHandler3: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit = {

}
