/*
 * Turns touch events on a view into left or right swipe and tap callbacks, which subclasses
 * override as needed. onTouch hands each event to onEvent first, then to a GestureDetector whose
 * inner listener reports flings and confirmed single taps. Flings count only when mostly
 * horizontal and past both thresholds. Taps are split at half of rootView's width.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs

open class SimpleGesturesTouchListener(context: Context, val rootView: ViewGroup) : View.OnTouchListener {
    companion object {
        /**
         * Distance is compared in the pixel units of MotionEvent coordinates. Velocity is compared
         * in pixels per second, as GestureDetector reports it.
         */
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    private val gestureDetector = GestureDetector(
        context,
        GestureListener()
    )

    open fun onEvent(event: MotionEvent) {}

    open fun onSwipeRight() {}

    open fun onSwipeLeft() {}

    open fun onTapRight() {}

    open fun onTapLeft() {}

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        onEvent(event)
        // The detector's result decides whether the event counts as consumed.
        return gestureDetector.onTouchEvent(event)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true claims the gesture from its down event, so the later events that drive
         * flings and taps keep arriving.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // Determines the swipe direction from the horizontal distance, once the distance and
        // horizontal velocity pass their thresholds
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A fling whose start event is missing is ignored.
            if (e1 == null) return false
            val distanceX = e2.x - e1.x
            val distanceY = e2.y - e1.y
            // Example: dx 150, dy 40 and velocityX 500 give a right swipe. dx -80 gives nothing,
            // because 80 is not above 100.
            if (abs(distanceX) > abs(distanceY) && abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && abs(
                    velocityX
                ) > SWIPE_VELOCITY_THRESHOLD
            ) {
                if (distanceX > 0) onSwipeRight() else onSwipeLeft()
                return true
            }
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Uses integer division. With a width of 1080 the center is 540, and a tap at exactly
            // x 540 counts as a right tap.
            val center = rootView.width / 2
            if (e.x < center) {
                onTapLeft()
            } else {
                onTapRight()
            }
            return true
        }
    }
}
