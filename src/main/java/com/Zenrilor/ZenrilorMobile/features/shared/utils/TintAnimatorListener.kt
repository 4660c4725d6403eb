/*
 * Holds a tinted highlight on a view and then clears it. When registered on colorAnimation, each
 * end of the animation waits five seconds: the first wait reverses the tint, the second resets the
 * background to the theme's selectable item background.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.View

class TintAnimatorListener(
    private val colorAnimation: ValueAnimator,
    private val itemView: View,
) : Animator.AnimatorListener {
    /**
     * Set on the first timer finish and never cleared here, so later ends always restore the
     * background.
     */
    var isReverse = false

    override fun onAnimationCancel(animator: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animator: Animator) {
        // Ticks are ignored; only onFinish after 5000 ms acts.
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!isReverse) {
                    isReverse = true
                    colorAnimation.reverse()
                } else {
                    // find the background resource ID from the theme
                    val typedValue = TypedValue()

                    itemView.context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground,
                        typedValue,
                        true
                    )

                    itemView.setBackgroundResource(typedValue.resourceId)
                }
            }
        }.start()
    }

    override fun onAnimationRepeat(animator: Animator) {
        // no-op
    }

    override fun onAnimationStart(animator: Animator) {
        // no-op
    }
}
