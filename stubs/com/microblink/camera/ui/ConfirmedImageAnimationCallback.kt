// Stand-in for the BlinkReceipt camera-ui's ConfirmedImageAnimationCallback, written from CameraRecognizerFragment's
// call: when the confirmed image has moved into place, it shows as the previous frame, the view model adds it to
// the scan (back to Scanning), the captured image view goes back to its start and, when the model asks for it,
// the start-next-photo tooltip shows. The fragment puts its captured image view at index 0 of the overlay and the
// confirmed one at index 1.
package com.microblink.camera.ui

import android.animation.Animator
import android.widget.ImageView
import com.microblink.camera.ui.internal.ScanUIModel
import com.microblink.camera.ui.internal.ScanViewAnimator
import com.microblink.camera.ui.internal.SimpleAnimationListener

internal class ConfirmedImageAnimationCallback(
    private val fragment: CameraRecognizerFragment,
    private val domainModel: ScanUIModel
) : SimpleAnimationListener("Confirmed Image Animation") {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val overlay = fragment.binding.capturedFrameOverlay
        (overlay.getChildAt(1) as? ImageView)?.setImageBitmap(domainModel.pendingBitmap)
        fragment.viewmodel.imageAdditionComplete(domainModel.pendingBitmap)
        (overlay.getChildAt(0) as? ImageView)?.let {
            fragment.animator.resetCapturedImagePosition(it, SimpleAnimationListener("Reset Captured Image"))
        }
        if (domainModel.displayStartNewImageImageHereTooltip) {
            fragment.applyNextFrameHintConstraints()
            fragment.animator.fadeInFadeOutView(
                fragment.binding.alignNextImageTooltip,
                ScanViewAnimator.TooltipAnimations.StartNextPhoto
            )
        }
    }
}
