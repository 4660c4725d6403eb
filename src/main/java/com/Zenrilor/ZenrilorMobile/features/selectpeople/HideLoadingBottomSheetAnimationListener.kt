package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.view.View
import android.view.animation.Animation

/**
 * The sheet is hidden only once the animation finishes, so it stays on screen while the hide
 * animation plays.
 */
internal class HideLoadingBottomSheetAnimationListener(private val fragment: SelectPeopleWizardChoosePeopleFragment) : Animation.AnimationListener {
    /**
     * Notifies the end of the animation.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animation) {
        // Setting GONE earlier would remove the view before the animation could be seen.
        fragment.binding.bottomsheetModal.bottomSheet.visibility = View.GONE
    }

    /**
     * Notifies the repetition of the animation.
     *
     * @param animation The animation which was repeated.
     */
    override fun onAnimationRepeat(animation: Animation) {
    }

    /**
     * Notifies the start of the animation.
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animation) {
    }

}
