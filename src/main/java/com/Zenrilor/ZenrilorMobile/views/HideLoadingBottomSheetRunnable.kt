/*
 * Swaps the wizard's sheet text to the loading-finished message, then collapses the bottom sheet
 * horizontally over half a second and removes it from layout once the animation ends.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SWTextView

internal class HideLoadingBottomSheetRunnable(private val wizard: SelectPeopleWizard) : Runnable {
    override fun run() {
        wizard.findViewById<SWTextView>(R.id.sheetText)
            .setText(R.string.contact_loading_done)

        // With no pivot arguments the scale runs about the view's top-left corner, so the sheet
        // shrinks toward its left edge while its height stays the same.
        val scaleAnimation = ScaleAnimation(
            1f, 0f,  // X axis
            1f, 1f
        ) // Y axis
        scaleAnimation.duration = 500
        // Holds the zero-width frame so the sheet does not flash back to full width before the end
        // callback sets it to GONE.
        scaleAnimation.fillAfter = true
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                val linearLayout = wizard.findViewById<LinearLayout>(R.id.bottomSheet)
                linearLayout.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        val linearLayout = wizard.findViewById<LinearLayout>(R.id.bottomSheet)

        linearLayout.startAnimation(scaleAnimation)
    }
}
