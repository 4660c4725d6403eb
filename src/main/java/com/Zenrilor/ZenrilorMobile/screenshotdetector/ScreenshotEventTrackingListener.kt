/*
 * Ties screenshot detection to a lifecycle it observes: resume starts watching, pause stops it,
 * and each detected screenshot logs one tracking event.
 */
package com.Zenrilor.ZenrilorMobile.screenshotdetector

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import javax.inject.Inject

/**
 * Listens to screenshot events and logs analytics.
 */
class ScreenshotEventTrackingListener @Inject constructor(
  val eventTracking: EventTracking,
  context: Context
) : LifecycleObserver, ScreenshotDetectorWatcher.Listener {

  /**
   * Passing this as the listener routes detections to onScreenShotTaken, and the watcher already
   * starts its background thread here, before any resume.
   */
  private var mScreenshotWatcher: ScreenshotDetectorWatcher = ScreenshotDetectorWatcher(context, this)

  override fun onScreenShotTaken(screenshotData: ScreenshotDetectorData) {
    // The screenshot data is ignored, and only the fact of a capture is logged.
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
