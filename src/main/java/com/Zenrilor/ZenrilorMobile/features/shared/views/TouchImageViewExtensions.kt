/*
 * Installs a touch listener on a TouchImageView inside a scrolling parent. Multi-touch gestures,
 * and drags while the image can still scroll along an axis the parent scrolls, block the parent
 * from intercepting until the finger lifts.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.ortiz.touchview.TouchImageView

@SuppressLint("ClickableViewAccessibility")
fun TouchImageView.allowZoomInRecyclerView(
    parent: ViewGroup,
    scrollsHorizontally: Boolean,
    scrollsVertically: Boolean,
) {
    setOnTouchListener(
        View.OnTouchListener
        { v, event ->
            val canScrollImageHorizontally = v.canScrollHorizontally(1) && v.canScrollHorizontally(-1)
            val canScrollImageVertically = v.canScrollVertically(1) && v.canScrollVertically(-1)
            val shouldInterceptTouchEvent =
                (canScrollImageHorizontally && scrollsHorizontally) || (canScrollImageVertically && scrollsVertically)

            // DOWN and MOVE return false so the image's own zoom and pan handling still runs. UP
            // re-allows interception. Every other case returns true, which keeps the event from
            // the image.
            if (event.pointerCount >= 2 || shouldInterceptTouchEvent) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE,
                    -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                        false
                    }

                    MotionEvent.ACTION_UP -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                        true
                    }

                    else -> true
                }
            } else {
                true
            }
        },
    )
}
