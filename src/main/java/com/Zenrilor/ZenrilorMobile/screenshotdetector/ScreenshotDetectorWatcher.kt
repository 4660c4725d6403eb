/*
 * Watches external image storage with a content observer and hands the Listener to that observer,
 * whose callbacks run on a private background HandlerThread. register and unregister are meant to
 * be paired. unregister stops observing and quits the thread. The next register then rebuilds the
 * thread, handler and observer, because a quit looper cannot run again. The registered flag makes
 * repeated calls to either method do nothing.
 */
package com.Zenrilor.ZenrilorMobile.screenshotdetector

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver

class ScreenshotDetectorWatcher(
    private val context: Context,
    val listener: Listener
) : LifecycleObserver {

    private var mHandlerThread: HandlerThread = HandlerThread("ScreenshotWatcher").also { it.start() }
    private var mHandler: Handler = Handler(mHandlerThread.looper)
    private var mContentObserver: ContentObserver = ScreenshotDetectorObserver(mHandler, context.contentResolver, listener)
    private var registered: Boolean = false
    private var mThreadQuit: Boolean = false

    interface Listener {
        fun onScreenShotTaken(screenshotData: ScreenshotDetectorData)
    }

    fun register() {
        if (registered) {
            return
        }

        // Without this permission nothing is registered and registered stays false, so a later
        // call checks the permission again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            if (mThreadQuit) {
                mHandlerThread = HandlerThread("ScreenshotWatcher").also { it.start() }
                mHandler = Handler(mHandlerThread.looper)
                mContentObserver = ScreenshotDetectorObserver(mHandler, context.contentResolver, listener)
                mThreadQuit = false
            }
            // notifyForDescendants is true, so changes to individual image item URIs under this
            // collection also reach the observer.
            context.contentResolver
                .registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    mContentObserver
                )
            registered = true
        }
    }

    @Throws(Exception::class)
    fun replaceScreenshot(context: Context, bitmap: Bitmap, imageData: ScreenshotDetectorData) {
        (mContentObserver as ScreenshotDetectorObserver).replaceScreenshot(context, bitmap, imageData)
    }

    fun unregister() {
        if (registered) {
            context.contentResolver.unregisterContentObserver(mContentObserver)
            registered = false
            // The observer is unregistered first so no new callbacks are queued, and quitSafely
            // still lets messages already queued run before the looper stops.
            mHandlerThread.quitSafely()
            mThreadQuit = true
        }
    }
}
