/*
 * Reacts to each change notification by querying the external images sorted newest first, and
 * looks only at the top row. That row goes to the listener when its name or relative path matches
 * and its id differs from the last one reported. That id is the only state kept between calls.
 * replaceScreenshot overwrites a reported image through the URI carried in the data.
 */
package com.Zenrilor.ZenrilorMobile.screenshotdetector

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore

/**
 * Watches the external images collection and reports each newly added image whose file name or
 * folder says it is a screenshot.
 */
class ScreenshotDetectorObserver(
    handler: Handler,
    private val contentResolver: ContentResolver,
    private val listener: ScreenshotDetectorWatcher.Listener
) : ContentObserver(handler) {

    /**
     * Stays -1 until the first report. Comparing against it makes repeated notifications for the
     * same newest row report that row once.
     */
    private var lastReportedId: Long = -1

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH
        )
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return
            val id = cursor.getLong(0)
            // Rows without a display name are skipped. A missing relative path becomes empty, so
            // only the name test can match.
            val fileName = cursor.getString(1) ?: return
            val path = cursor.getString(2) ?: ""
            if (id == lastReportedId || !isScreenshot(fileName, path)) return
            lastReportedId = id
            val screenshotUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            listener.onScreenShotTaken(
                ScreenshotDetectorData(id, fileName, path, SCREENSHOT_PREFIX, screenshotUri)
            )
        }
    }

    /**
     * Writes the bitmap over the image the data names.
     */
    @Throws(Exception::class)
    fun replaceScreenshot(context: Context, bitmap: Bitmap, imageData: ScreenshotDetectorData) {
        // Mode "wt" truncates the existing file before the PNG is written, and use closes the
        // stream. The exception is thrown only when the resolver returns no stream.
        context.contentResolver.openOutputStream(imageData.screenshotUri, "wt")?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } ?: throw Exception("Unable to open ${imageData.screenshotUri}")
    }

    /**
     * The test ignores case. "Screenshot_01.png" matches by its prefix, and "IMG_7.png" in
     * "Pictures/Screenshots/" matches because the path contains the word anywhere.
     */
    private fun isScreenshot(fileName: String, path: String): Boolean =
        fileName.lowercase().startsWith(SCREENSHOT_PREFIX) || path.lowercase().contains(SCREENSHOT_PREFIX)

    companion object {
        private const val SCREENSHOT_PREFIX = "screenshot"
    }
}
