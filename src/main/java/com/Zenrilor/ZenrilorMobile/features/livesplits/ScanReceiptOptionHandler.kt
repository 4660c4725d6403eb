/*
 * Acts on the option picked in the scan receipt sheet. Each option first logs its own tracking
 * event. Gallery and file then open the content picker with an image or PDF MIME filter, camera
 * pushes the image capture screen, and NONE closes the navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import dev.enro.core.close

internal class ScanReceiptOptionHandler(
    private val option: ScanReceiptOption,
    private val activity: LiveSplitsHandlingActivity,
) {
    suspend fun run() {
        when (option) {
            ScanReceiptOption.GALLERY -> {
                activity.logEvent(TrackingEvent("Expense: scan from gallery selected"))
                activity.contentPickerLauncher.launch("image/*")
            }

            ScanReceiptOption.CAMERA -> {
                activity.logEvent(TrackingEvent("Expense: scan from camera selected"))
                // The camera path pushes a navigation key with an empty fromScreen instead of using
                // the launcher.
                activity.imageCaptureResult.push(ImageCaptureNavigationKey(fromScreen = ""))
            }

            ScanReceiptOption.FILE -> {
                activity.logEvent(TrackingEvent("Expense: scan from files selected"))
                // Only PDFs are offered here, which matches the branch in ReceiptUriHandler that
                // uploads PDFs without decoding them.
                activity.contentPickerLauncher.launch("application/pdf")
            }

            ScanReceiptOption.NONE -> {
                activity.logEvent(TrackingEvent("Expense: closed scan receipt sheet"))
                activity.navigation.close()
            }
        }
    }
}
