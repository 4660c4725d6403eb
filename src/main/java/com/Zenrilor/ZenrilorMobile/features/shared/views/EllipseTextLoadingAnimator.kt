/*
 * Animates a button's text through loading strings until cancelled, then restores the base text.
 * start() runs an endless, one-second, linear ValueAnimator over 0..3 and shows the list entry at
 * the current value; cancel() stops it and drops the reference.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.Button
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

class EllipseTextLoadingAnimator(private val view: Button, animationText: String, private val baseText: String) {
    private var animator: ValueAnimator? = null
    private var animationList = UIUtilities.progressiveLoadingStringSequence(animationText)

    fun cancel() {
        animator?.cancel()
        this.view.text = baseText
        this.animator = null
    }

    fun start() {
        animator = ValueAnimator
            .ofInt(0, 3)
            .apply {
                this.repeatCount = ValueAnimator.INFINITE
                this.repeatMode = ValueAnimator.RESTART
                this.duration = 1000L
                this.interpolator = LinearInterpolator()
                this.addUpdateListener {
                    val value = it.animatedValue as Int

                    // The value 3 appears only at the end of each cycle and is skipped, so entries
                    // 0 to 2 each show for about a third of a second.
                    if (value < 3) {
                        view.text = animationList.getOrNull(value)
                    }
                }
            }

        animator?.start()
    }
}
