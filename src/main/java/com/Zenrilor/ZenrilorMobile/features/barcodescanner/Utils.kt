package com.Zenrilor.ZenrilorMobile.features.barcodescanner

import android.graphics.RectF
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode

/** Geometry shared by the barcode graphics and the barcode processor. */
object Utils {
    private const val RETICLE_WIDTH_RATIO = 0.8f
    private const val RETICLE_HEIGHT_RATIO = 0.35f
    /** A barcode must span this share of the reticle's width to be read. */
    private const val MIN_BARCODE_WIDTH_RATIO = 0.5f

    /** The box, centred in the overlay, that the barcode should be placed in. */
    fun getBarcodeReticleBox(overlay: GraphicOverlay): RectF {
        val boxWidth = overlay.width * RETICLE_WIDTH_RATIO
        val boxHeight = overlay.height * RETICLE_HEIGHT_RATIO
        val cx = overlay.width / 2f
        val cy = overlay.height / 2f
        return RectF(cx - boxWidth / 2, cy - boxHeight / 2, cx + boxWidth / 2, cy + boxHeight / 2)
    }

    /** How close, from 0 to 1, the barcode's width on screen is to the width needed; 1 is enough. */
    fun getProgressToMeetBarcodeSizeRequirement(overlay: GraphicOverlay, barcode: FirebaseVisionBarcode): Float {
        val box = barcode.boundingBox ?: return 0f
        val required = getBarcodeReticleBox(overlay).width() * MIN_BARCODE_WIDTH_RATIO
        if (required <= 0f) return 1f
        return (overlay.translateRect(box).width() / required).coerceIn(0f, 1f)
    }
}
