package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for image capture.
 * Result: [ImageCaptureResult]
 */
@Parcelize
data class ImageCaptureNavigationKey(
    val requestType: ImageCaptureRequestType = ImageCaptureRequestType.URI,
    val fromScreen: String
) : NavigationKey.SupportsPush.WithResult<ImageCaptureResult>
