/*
 * Watches the external images MediaStore collection on its own background thread and passes
 * changes to a Listener through a ScreenshotDetectorObserver. The thread, handler and observer are
 * created at construction. register attaches the observer only when read permission is granted;
 * without it, the call does nothing and the watcher stays unregistered. unregister detaches the
 * observer and quits the thread. The next register then builds a fresh thread, handler and
 * observer, so calls are meant to alternate between register and unregister.
 */
package com.Zenrilor.ZenrilorMobile.features.screenshotdetector

import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest

class ScreenshotDetectorWatcher(
    private val context: Context,
    val listener: Listener) : LifecycleObserver {

    /**
     * True only while the observer is attached to the content resolver, so repeated register or
     * unregister calls do nothing.
     */
    private var registered = false
    private var threadQuit = false

    interface Listener {
        fun onScreenShotTaken(screenshotData: ScreenshotDetectorData)
    }

    private var mContentObserver : ContentObserver
    private var mHandler : Handler
    private var mHandlerThread: HandlerThread

    init {
        mHandlerThread = HandlerThread("ScreenshotWatcher")
        mHandlerThread.start()

        // setup handlerThread for ContentObserver
        mHandler = Handler(mHandlerThread.looper)
        mContentObserver = ScreenshotDetectorObserver(
            mHandler, context.contentResolver, listener)
    }

    fun register() {
        if (registered) return
        val hasReadPermission =
            (ContextCompat.checkSelfPermission(context, PermissionRequest.READ_EXTERNAL_STORAGE_COMPAT)
                    == PackageManager.PERMISSION_GRANTED)

        if(hasReadPermission) {
            // A HandlerThread that has quit cannot be restarted, so a new thread, handler and
            // observer are needed before registering again.
            if (threadQuit) {
                mHandlerThread = HandlerThread("ScreenshotWatcher")
                mHandlerThread.start()
                mHandler = Handler(mHandlerThread.looper)
                mContentObserver = ScreenshotDetectorObserver(
                    mHandler, context.contentResolver, listener)
                threadQuit = false
            }
            // The true flag also delivers changes to URIs below the images collection.
            context.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mContentObserver
            )
            registered = true
        }
    }

    /**
     * This cast always holds because init and register assign a ScreenshotDetectorObserver.
     */
    fun replaceScreenshot(context: Context, bitmap: Bitmap, imageData: ScreenshotDetectorData) {
        (mContentObserver as ScreenshotDetectorObserver).replaceScreenshot(context, bitmap, imageData)
    }

    fun unregister() {
        if(!registered) return
        context.contentResolver.unregisterContentObserver(mContentObserver)
        mHandlerThread.quitSafely()
        threadQuit = true
        registered = false
    }
}
