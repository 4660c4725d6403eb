/*
 * Expands and collapses a view by animating its layout height over 600 ms. slideDown makes the
 * view visible and measures it at the full screen width to find its natural height. It then grows
 * the view from 1 pixel and switches to WRAP_CONTENT at the end. slideUp waits for a layout pass,
 * shrinks the view from its current height to 0, and then hides it with GONE.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class ViewAnimator {
    object Vertical {
        fun slideDown(animatedView: View) {
            animatedView.visibility = View.VISIBLE
            val lp = animatedView.layoutParams
            // Starting at 1 rather than 0 keeps the view only a pixel tall while the measurement
            // and the first animation frame are prepared.
            lp.height = 1
            val widthSpec = View.MeasureSpec.makeMeasureSpec(animatedView.resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            animatedView.measure(widthSpec, heightSpec)
            val startHeight = 1
            val targetHeight = animatedView.measuredHeight
            val valueAnimator = ValueAnimator.ofInt(startHeight, targetHeight)

            valueAnimator.addUpdateListener {
                val params = animatedView.layoutParams
                val animatedHeight = it.animatedValue as Int
                // On the final frame the height switches to WRAP_CONTENT, so the view can still
                // resize later.
                val value = if (targetHeight <= animatedHeight) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    animatedHeight
                }
                params.height = value
                animatedView.layoutParams = params
            }

            valueAnimator.duration = 600
            valueAnimator.start()
        }

        fun slideUp(animatedView: View) {
            // Posting runs after layout, so height holds the laid-out size rather than 0.
            animatedView.post {
                val valueAnimator = ValueAnimator.ofInt(animatedView.height, 0)
                valueAnimator.addUpdateListener {
                    val resultValue = it.animatedValue as Int
                    // The last frame, with a value of 0, hides the view instead of setting its
                    // height to 0.
                    if (resultValue > 0) {
                        animatedView.layoutParams.height = resultValue
                        animatedView.requestLayout()
                    } else {
                        animatedView.visibility = View.GONE
                    }
                }
                valueAnimator.duration = 600
                valueAnimator.start()
            }
        }
    }
}
