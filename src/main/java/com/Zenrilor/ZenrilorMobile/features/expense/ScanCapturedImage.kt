/*
 * Handles a captured receipt photo by decoding it, uploading the bitmap, and on success applying
 * the Uri locally and starting a server scan with the returned upload key. The robot loading
 * indicator is switched on before the upload, and this function turns it off only when the upload
 * fails.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils

import dev.enro.core.present

internal suspend fun AddDetailFragment.scanCapturedImage(
    imageResult: ImageCaptureResult,
) {
    when (imageResult) {
        is ImageCaptureResult.Success -> {
            (imageResult.imageData as? Uri)?.let { uri ->
                eventTracking.logEvent(buildProEvent("finish scan tapped"))
                // The decoded bitmap, not the Uri, is what gets uploaded.
                val bitmap = ImageUtils.decodeReceipt(requireContext(), uri, true)
                robotLoadingViewModel.setLoading(true)
                when (val result = uploadViewModel.uploadImageToUrl(bitmap)) {
                    is UploadImageViewModel.UploadToUrlResult.Success -> {
                        handleReceiptUri(uri)
                        runServerScanForReceipt(result.uploadKey)
                    }

                    is UploadImageViewModel.UploadToUrlResult.Error -> {
                        // Loading is cleared first so the indicator is not left on behind the
                        // error screen.
                        robotLoadingViewModel.setLoading(false)
                        navigation.present(
                            ShowErrorNavigationKey(
                                message = getString(R.string.general_unknown_error),
                            ),
                        )
                    }
                }
            }
        }

        is ImageCaptureResult.Error -> {
            // Capture errors carry their own navigation key and skip both the upload and the
            // loading indicator.
            navigation.present(imageResult.key)
        }

        ImageCaptureResult.Canceled -> Unit
    }
}
