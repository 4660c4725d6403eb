package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default close handler: does nothing.
val ScanReceiptResultHandler : (NavigationResultScope<ScanReceiptOption, NavigationKey.WithResult<ScanReceiptOption>>) -> Unit = {
    
}
