/*
 * Holds the identifiers, file location and content Uri of one detected screenshot.
 */
package com.Zenrilor.ZenrilorMobile.screenshotdetector

import android.net.Uri

class ScreenshotDetectorData(
    val id: Long,
    val fileName: String,
    val path: String,
    val prefix: String,
    val screenshotUri: Uri
)
