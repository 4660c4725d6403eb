// Stand-in for the BlinkReceipt camera-ui's BlurryTooltipAnimationListener, written from CameraRecognizerFragment's
// call: while the blurry-image tooltip shows, the retake button is the active one; when it ends or is cancelled,
// the retake button is no longer highlighted.
package com.microblink.camera.ui

import android.animation.Animator
import com.microblink.camera.ui.internal.SimpleAnimationListener

internal class BlurryTooltipAnimationListener(private val fragment: CameraRecognizerFragment) :
    SimpleAnimationListener("Blurry Tooltip Animation") {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        fragment.binding.confirmButton.isActivated = false
        fragment.binding.retakePhotoButton.isActivated = true
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        fragment.binding.retakePhotoButton.isActivated = false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.binding.retakePhotoButton.isActivated = false
    }
}
