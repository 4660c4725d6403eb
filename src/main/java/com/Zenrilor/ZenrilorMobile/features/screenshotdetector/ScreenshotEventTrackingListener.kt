/*
 * Logs a tracking event for each reported screenshot and ties a ScreenshotDetectorWatcher to a
 * lifecycle. The watcher is registered on resume and unregistered on pause, so screenshots are
 * detected at most between those events.
 */
package com.Zenrilor.ZenrilorMobile.features.screenshotdetector

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import javax.inject.Inject

class ScreenshotEventTrackingListener @Inject constructor(
    val eventTracking: EventTracking,
    context: Context)
    : LifecycleObserver, ScreenshotDetectorWatcher.Listener {

    private var mScreenshotWatcher: ScreenshotDetectorWatcher =
        ScreenshotDetectorWatcher(context, this)

    override fun onScreenShotTaken(screenshotData: ScreenshotDetectorData) {
        // The screenshot data is ignored, and only the fact that a screenshot was taken is logged.
        eventTracking.logEvent(TrackingEvent("Nav: screenshot taken"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerListener() {
        mScreenshotWatcher.register()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterListener() {
        mScreenshotWatcher.unregister()
    }
}
