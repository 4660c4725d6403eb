/*
 * Holds one screenshot's id, file name, path, prefix and Uri.
 */
package com.Zenrilor.ZenrilorMobile.features.screenshotdetector

import android.net.Uri

class ScreenshotDetectorData(
    val id: Long,
    val fileName: String,
    val path: String,
    val prefix: String,
    val screenshotUri: Uri
)
