/*
 * Describes how an image capture ends: success with parcelable image data and a scan flag that
 * defaults to false, cancellation, or an error.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

sealed class ImageCaptureResult : Parcelable {
    @Parcelize
    data class Success(val imageData: Parcelable, val launchScan: Boolean = false) : ImageCaptureResult()

    @Parcelize
    object Canceled : ImageCaptureResult()

    @Parcelize
    data class Error(val key: NavigationKey.SupportsPresent =
                         ShowErrorNavigationKey()
    ) : ImageCaptureResult()
}
