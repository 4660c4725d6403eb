/*
 * Draws the base reticle, then one rounded ripple rectangle around its box, grown and faded by the
 * animator's current progress.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.CameraReticleAnimator
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay

/** The reticle shown while searching, with a ripple that grows and fades around the box. */
class BarcodeReticleGraphic(overlay: GraphicOverlay, private val animator: CameraReticleAnimator) :
    BarcodeGraphicBase(overlay) {
    /**
     * A copy of the outline paint with its path effect removed, so the ripple is a plain line and
     * changing its alpha leaves the base outline alone.
     */
    private val ripplePaint = Paint(pathPaint).apply { pathEffect = null }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val progress = animator.rippleProgress
        // Each side moves out by up to a tenth of the box width; a 600px-wide box at progress 0.5
        // grows 30px per side.
        val grow = boxRect.width() * 0.1f * progress
        // Alpha falls linearly from 255 at progress 0 to 0 at progress 1; at 0.5 it is 127.
        ripplePaint.alpha = ((1f - progress) * 255).toInt()
        val ripple = RectF(boxRect.left - grow, boxRect.top - grow, boxRect.right + grow, boxRect.bottom + grow)
        canvas.drawRoundRect(ripple, boxCornerRadius, boxCornerRadius, ripplePaint)
    }
}
