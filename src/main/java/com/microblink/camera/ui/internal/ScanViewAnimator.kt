/*
 * Runs the scan screen's view animations with Android property animators: tooltip fades, the
 * capture flash, and moving a confirmed image to a target height while its hint fades in. Fade
 * sets are kept per view in a map, so a repeated request can cancel the running one and callers
 * can query or cancel them. The confirm set is held on its own and only cancelAnimations stops it.
 * The position helpers use zero-duration animations to jump a view into place.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

internal class ScanViewAnimator {

    /**
     * Holds only the sets started by fadeInFadeOutView, one per view; a new set for the same view
     * replaces the old entry.
     */
    private val animationMap = mutableMapOf<View, AnimatorSet>()
    private var confirmImageAnimatorSet: AnimatorSet? = null

    companion object {
        /**
         * All durations are in milliseconds; a RESET_DURATION of 0 makes an animator jump straight
         * to its end value.
         */
        private const val FLASH_ANIMATION: Long = 500
        private const val RESET_DURATION: Long = 0
        private const val FINAL_TRANSLATION_DURATION: Long = 600
        private const val HINT_FADE_IN_DURATION: Long = 300
    }

    /**
     * fadeOutAnimationDelay counts from the end of the fade-in, because the two animators play one
     * after the other. For BlurryImage the tooltip starts to appear at 300 ms, is fully shown at
     * 600 ms, holds for 5500 ms and is gone at 6400 ms.
     */
    sealed class TooltipAnimations(
        val fadeInDuration: Long,
        val fadeInAnimationDelay: Long,
        val fadeOutDuration: Long,
        val fadeOutAnimationDelay: Long
    ) {
        object BlurryImage :
            TooltipAnimations(
                fadeInDuration = 300,
                fadeInAnimationDelay = 300,
                fadeOutDuration = 300,
                fadeOutAnimationDelay = 5500
            )

        object AlignEdgesLongReceiptTooltip :
            TooltipAnimations(
                fadeInDuration = 300,
                fadeInAnimationDelay = 600,
                fadeOutDuration = 300,
                fadeOutAnimationDelay = 2500
            )

        object LongReceiptAddPhotos :
            TooltipAnimations(
                fadeInDuration = 300,
                fadeInAnimationDelay = 600,
                fadeOutDuration = 300,
                fadeOutAnimationDelay = 2500
            )

        object MissingData :
            TooltipAnimations(
                fadeInDuration = 300,
                fadeInAnimationDelay = 600,
                fadeOutDuration = 300,
                fadeOutAnimationDelay = 5000
            )

        object StartNextPhoto :
            TooltipAnimations(
                fadeInDuration = 300,
                fadeInAnimationDelay = 200,
                fadeOutDuration = 300,
                fadeOutAnimationDelay = 2100
            )
    }

    /**
     * Fades the provided view out to indicate image capture.
     */
    internal fun animateCapturedImage(view: View) {
        val alphaFade = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        alphaFade.duration = FLASH_ANIMATION
        alphaFade.start()
    }

    /**
     * Animates the provided view and hintView
     * to the target end position and sets listener callback.
     */
    fun animateConfirmedImage(
        view: ImageView,
        percentageFromTop: Float,
        hintView: View? = null,
        listener: Animator.AnimatorListener
    ) {
        // Animate hint view
        // Apply -(hintTextTranslation) as hintView position compared to confirmed image is 0f
        val hintTextTranslation =
            ((view.parent as View).height * percentageFromTop.calculateOffsetFromTop())
        val hintTextAnimator = hintView?.run {
            ObjectAnimator.ofFloat(hintView, View.ALPHA, 0f, 1f)
                .apply { duration = HINT_FADE_IN_DURATION }
        }
        // The hint is hidden and jumped by the negative hint offset before the set starts, so it
        // stays invisible until its fade-in runs.
        hintView?.run {
            alpha = 0f
            initializePositionAnimation(hintView, -hintTextTranslation)
        }

        // Animate image view first
        // targetedCapturedImageTranslation indicates the amount of translation necessary to
        // align capturedImageBottom with provided percentage
        val targetedCapturedImageTranslation =
            (view.parent as View).height * percentageFromTop - view.bottom
        // The image moves from 0 so its bottom lands at the given fraction of the parent height: a
        // parent of 2000 px, a fraction of 0.4 and a bottom of 1500 give 800 - 1500 = -700, an
        // upward move.
        val translationAnimation = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0f,
            targetedCapturedImageTranslation
        )
        translationAnimation.duration = FINAL_TRANSLATION_DURATION
        // Stored so cancelAnimations can stop it. With a hint, the move waits 400 ms, runs for 600
        // ms, and then the hint fades in for 300 ms, so the listener's end fires about 1300 ms
        // after start; without a hint, only the 600 ms move plays.
        confirmImageAnimatorSet = AnimatorSet().apply {
            if (hintTextAnimator != null) {
                this.play(translationAnimation)
                    .after(400L)
                    .before(hintTextAnimator)
                this.play(hintTextAnimator) ?: this.play(translationAnimation)
            } else {
                this.play(translationAnimation)
            }
            addListener(listener)
            start()
        }
    }

    /**
     * Cancels any current animations for the provided [view].
     */
    fun cancelAnimation(view: View) {
        // Removing the entry makes isViewAnimationRunning return false and lets the next
        // fadeInFadeOutView call start a fresh set.
        animationMap[view]?.cancel()
        animationMap.remove(view)
    }

    /**
     * Cancels any pending/current view animations.
     */
    fun cancelAnimations() {
        // Map entries stay in place, but cancelled sets no longer run, so a later fade for those
        // views starts anew.
        animationMap.values.forEach { it.cancel() }
        confirmImageAnimatorSet?.cancel()
    }

    /**
     * Fades the provided [view] in then out.
     */
    fun fadeInFadeOutView(
        view: View,
        tooltipAnimation: TooltipAnimations,
        listener: Animator.AnimatorListener = SimpleAnimationListener()
    ) {
        // If a previous animation is still running, cancel it instead of starting a new one.
        // Set alpha to 0 as previous animation may be in alpha state of 1f
        animationMap[view]?.let {
            // A call made while a fade runs works as a dismiss: the tooltip is hidden at once and
            // no new fade starts, so the caller must call again to show it.
            if (it.isRunning) {
                logRecognizerUIDebug("fadeInFadeOutAnimator is Running, cancel and set alpha to 0")
                animationMap[view]?.cancel()
                view.alpha = 0f
                return
            }
        }

        val fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            duration = tooltipAnimation.fadeInDuration
            startDelay = tooltipAnimation.fadeInAnimationDelay
        }

        val fadeOutAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
            duration = tooltipAnimation.fadeOutDuration
            startDelay = tooltipAnimation.fadeOutAnimationDelay
        }

        animationMap[view] = AnimatorSet().apply {
            playSequentially(fadeInAnimator, fadeOutAnimator)
            addListener(listener)
            start()
        }
    }

    /**
     * Initializes the view to the end transition state.
     */
    fun initializePositionAnimation(
        view: View,
        position: Float
    ) {
        // Because the animation starts from 0 and not from the current value, any earlier
        // translation is replaced rather than added to.
        val transAnimator = ObjectAnimator.ofFloat(
            view,
            View.TRANSLATION_Y,
            0f,
            position
        )
        transAnimator.duration = RESET_DURATION
        transAnimator.start()
    }

    fun isViewAnimationRunning(view: View) = animationMap[view]?.isRunning == true

    /**
     * Resets capturedImageTranslation to 0f and invokes the provided [listener] afterwards.
     */
    fun resetCapturedImagePosition(
        view: ImageView,
        listener: Animator.AnimatorListener
    ) {
        // A zero duration snaps the image back at once while still delivering the end callback to
        // the listener.
        view.animate()
            .translationY(0f)
            .setDuration(RESET_DURATION)
            .setListener(listener)
            .start()
    }
}
