/*
 * Grows the wizard's bottom sheet from zero to full width over half a second, anchored at its left
 * edge, reversing the hide runnable's collapse.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.R

internal class ShowLoadingBottomSheetRunnable(private val wizard: SelectPeopleWizard) : Runnable {
    override fun run() {
        val scaleAnimation = ScaleAnimation(
            0f, 1f,  // X axis
            1f, 1f
        ) // Y axis
        scaleAnimation.duration = 500
        scaleAnimation.fillAfter = true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            // The sheet may still be GONE from an earlier hide, so it is made visible as the
            // animation starts; otherwise the growth would play on a view that is not shown.
            override fun onAnimationStart(animation: Animation) {
                val linearLayout = wizard.findViewById<LinearLayout>(R.id.bottomSheet)
                linearLayout.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })

        val linearLayout = wizard.findViewById<LinearLayout>(R.id.bottomSheet)

        linearLayout.startAnimation(scaleAnimation)
    }
}
