package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/** Repeats a ripple around the reticle while nothing is detected, redrawing [graphicOverlay]. */
class CameraReticleAnimator(private val graphicOverlay: GraphicOverlay) {
    /** 0..1 through one ripple: its size grows while its alpha fades. */
    var rippleProgress = 0f
        private set

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = DURATION_MS
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            rippleProgress = it.animatedValue as Float
            graphicOverlay.invalidate()
        }
    }

    fun start() {
        if (!animator.isRunning) animator.start()
    }

    fun cancel() {
        animator.cancel()
        rippleProgress = 0f
    }

    companion object {
        private const val DURATION_MS = 1333L
    }
}
