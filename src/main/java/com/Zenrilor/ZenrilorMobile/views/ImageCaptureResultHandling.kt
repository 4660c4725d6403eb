/*
 * Routes an image capture result. A success whose image data is a Uri goes to receipt handling, a
 * cancel is ignored, and an error presents the navigation key carried by the error.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult

import dev.enro.core.present

internal suspend fun DashboardActivity.handleImageCaptureResult(result: ImageCaptureResult) {
    when (result) {
        is ImageCaptureResult.Success -> {
            val imageData = result.imageData
            if (imageData is Uri) {
                handleReceiptUri(imageData)
            }
        }

        is ImageCaptureResult.Canceled -> Unit

        is ImageCaptureResult.Error -> {
            activityNavigation.present(result.key)
        }
    }
}
