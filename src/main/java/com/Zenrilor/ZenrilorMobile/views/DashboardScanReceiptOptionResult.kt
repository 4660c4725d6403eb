/*
 * Acts on the option chosen in the scan-receipt sheet, and every option logs its own tracking
 * event. Gallery and file both open the activity's content picker, the first for images and the
 * second for PDFs. Camera pushes an image-capture key that carries the activity's fromScreen. NONE
 * only records that the sheet was closed, with no further navigation.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import kotlinx.coroutines.CoroutineScope

internal class DashboardScanReceiptOptionResult(val it: ScanReceiptOption, val dashboardActivity: DashboardActivity) {
    suspend operator fun CoroutineScope.invoke() {
        when (it) {
            ScanReceiptOption.GALLERY -> {
                dashboardActivity.logEvent(TrackingEvent("Expense: scan from gallery selected"))
                // The wildcard type admits any image format.
                dashboardActivity.contentPickerLauncher.launch("image/*")
            }

            ScanReceiptOption.CAMERA -> {
                dashboardActivity.logEvent(TrackingEvent("Expense: scan from camera selected"))
                dashboardActivity.imageCaptureResult.push(
                    ImageCaptureNavigationKey(
                        fromScreen = dashboardActivity.fromScreen,
                    )
                )
            }

            ScanReceiptOption.FILE -> {
                dashboardActivity.logEvent(TrackingEvent("Expense: scan from files selected"))
                dashboardActivity.contentPickerLauncher.launch("application/pdf")
            }

            ScanReceiptOption.NONE -> {
                dashboardActivity.logEvent(TrackingEvent("Expense: closed scan receipt sheet"))
            }
        }
    }
}
