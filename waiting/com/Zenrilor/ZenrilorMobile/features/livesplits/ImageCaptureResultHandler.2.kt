package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

// Default close handler: does nothing.
val ImageCaptureResultHandler : (NavigationResultScope<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>>) -> Unit = {
    
}
