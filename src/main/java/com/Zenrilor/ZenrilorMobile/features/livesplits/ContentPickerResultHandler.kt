/*
 * Sends a picked Uri to the activity's receipt handling, or closes the activity's navigation when
 * the Uri is null.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.net.Uri

import dev.enro.core.close

internal class ContentPickerResultHandler(
    private val uri: Uri?,
    private val activity: LiveSplitsHandlingActivity,
) {
    suspend fun run() {
        if (uri != null) {
            activity.handleReceiptUri(uri)
        } else {
            activity.navigation.close()
        }
    }
}
