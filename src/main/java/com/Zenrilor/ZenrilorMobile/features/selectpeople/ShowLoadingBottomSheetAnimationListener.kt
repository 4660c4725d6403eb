package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.view.View
import android.view.animation.Animation

internal class ShowLoadingBottomSheetAnimationListener(private val fragment: SelectPeopleWizardChoosePeopleFragment) : Animation.AnimationListener {
    /**
     * Notifies the end of the animation.
     *
     * @param animation The animation which reached its end.
     */
    override fun onAnimationEnd(animation: Animation) {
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
        // The sheet is made visible at the start so the show animation is seen; a hidden view
        // would animate unseen.
        fragment.binding.bottomsheetModal.bottomSheet.visibility = View.VISIBLE
    }

}
