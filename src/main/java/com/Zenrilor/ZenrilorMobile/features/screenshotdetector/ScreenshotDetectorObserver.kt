/*
 * On each change notification the observer queries the images collection for the changed row, or
 * the newest row when the URI has no id, and matches its lowercased name and path against fixed
 * markers. It drops a match whose id equals the last reported one, then stores the id and calls
 * the listener. lastReportedId is the only state kept between calls, and onChange runs on the
 * given handler's thread. replaceScreenshot works apart from this path, overwriting an image with
 * a PNG.
 */
package com.Zenrilor.ZenrilorMobile.features.screenshotdetector

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.util.Log

/**
 * Watches the external images collection and reports each new image whose name or path marks it
 * as a screenshot, once, to [listener].
 */
class ScreenshotDetectorObserver(
    handler: Handler,
    private val contentResolver: ContentResolver,
    private val listener: ScreenshotDetectorWatcher.Listener,
) : ContentObserver(handler) {

    /**
     * -1 stands for nothing reported yet. Only one id is kept, so notifications for A, then B,
     * then A again report A twice.
     */
    private var lastReportedId: Long = -1

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val data = try {
            // A null URI returns from onChange without querying.
            findLatestScreenshot(uri ?: return)
        } catch (e: SecurityException) {
            // A missing read permission is logged and nothing is reported; other exceptions are
            // not caught here.
            Log.w(TAG, "No access to the screenshot", e)
            null
        } ?: return
        // One screenshot raises several change notifications; only the first is reported.
        if (data.id == lastReportedId) return
        lastReportedId = data.id
        listener.onScreenShotTaken(data)
    }

    /**
     * Null when the query gives no cursor or no row, or when neither the name nor the path matches
     * a marker.
     */
    private fun findLatestScreenshot(uri: Uri): ScreenshotDetectorData? {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
        )
        // A change on the collection itself carries no id: the newest image is then the candidate.
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        // With an id, the query is narrowed to that one row; without one, every image is sorted
        // newest first and only the first row is read.
        val selection = if (id >= 0) "${MediaStore.Images.Media._ID} = ?" else null
        val selectionArgs = if (id >= 0) arrayOf(id.toString()) else null
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            // Column indexes follow the projection order: 0 id, 1 display name, 2 path.
            val imageId = cursor.getLong(0)
            // orEmpty turns a null column into a string that simply fails the match.
            val fileName = cursor.getString(1).orEmpty()
            val path = cursor.getString(2).orEmpty()
            // Markers are tried in list order and the first hit is kept. For example,
            // "Screenshot_01.png" lowercases to start with "screenshot", and a path containing
            // "/screen shot/" matches the last marker.
            val prefix = SCREENSHOT_PREFIXES.firstOrNull {
                fileName.lowercase().startsWith(it) || path.lowercase().contains(it)
            } ?: return null
            // The content URI is rebuilt from the row id, not taken from the notified URI.
            return ScreenshotDetectorData(
                imageId,
                fileName,
                path,
                prefix,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId),
            )
        }
        return null
    }

    /**
     * Writes [bitmap] over the screenshot that [imageData] describes.
     */
    fun replaceScreenshot(context: Context, bitmap: Bitmap, imageData: ScreenshotDetectorData) {
        // Mode "wt" truncates the file, so no old bytes remain past the new PNG; the quality value
        // 100 is ignored for lossless PNG.
        try {
            context.contentResolver.openOutputStream(imageData.screenshotUri, "wt")?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            // Failures are only logged, so the caller cannot tell whether the image was replaced.
            Log.e(TAG, "Unable to replace the screenshot", e)
        }
    }

    companion object {
        private const val TAG = "ScreenshotDetector"
        /**
         * Kept lowercase because they are compared against lowercased names and paths.
         */
        private val SCREENSHOT_PREFIXES = listOf("screenshot", "screen_shot", "screen-shot", "screen shot")
    }
}
