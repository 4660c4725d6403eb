/*
 * Routes a capture result: Success data that is a Uri goes to handleReceiptUri, an Error presents
 * its own navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult

import dev.enro.core.present

internal fun AddDetailFragment.applyImageCaptureResult(result: ImageCaptureResult) {
    when (result) {
        is ImageCaptureResult.Success -> {
            (result.imageData as? Uri)?.let(::handleReceiptUri)
        }

        is ImageCaptureResult.Error -> {
            navigation.present(result.key)
        }

        // Cancelling the capture leaves all state untouched.
        ImageCaptureResult.Canceled -> Unit
    }
}
