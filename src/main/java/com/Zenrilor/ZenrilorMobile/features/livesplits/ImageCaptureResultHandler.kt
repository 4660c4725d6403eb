/*
 * Turns the result of the image capture screen into the activity's next step. A successful capture
 * whose data is a Uri goes on to receipt handling, either kind of failure shows a generic error
 * alert through the view model, and a cancel closes the navigation. Alongside the handler sits a
 * result close handler that does nothing when the result screen closes.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.net.Uri

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

import dev.enro.core.NavigationKey
import dev.enro.core.close
import dev.enro.core.result.NavigationResultScope

/**
 * Handles the ImageCaptureResult returned from the image capture screen.
 */
internal class ImageCaptureResultHandler(
    private val result: ImageCaptureResult,
    private val activity: LiveSplitsHandlingActivity,
) {
    suspend fun run() {
        when (result) {
            is ImageCaptureResult.Success -> {
                val data = result.imageData
                // imageData is checked at runtime because only a Uri can be handed on, and data of
                // any other type gets the same error alert as an Error result.
                if (data is Uri) {
                    activity.handleReceiptUri(data)
                } else {
                    activity.viewModel.showAlert(
                        AlertTitle.Resource(R.string.error),
                        TextModel.LocalResource(R.string.general_unknown_error)
                    )
                }
            }
            is ImageCaptureResult.Error -> {
                activity.viewModel.showAlert(
                    AlertTitle.Resource(R.string.error),
                    TextModel.LocalResource(R.string.general_unknown_error)
                )
            }
            ImageCaptureResult.Canceled -> {
                activity.navigation.close()
            }
        }
    }
}

// Default close handler: does nothing.
val ImageCaptureResultCloseHandler : (NavigationResultScope<ImageCaptureResult, NavigationKey.WithResult<ImageCaptureResult>>) -> Unit = {
    
}
