/*
 * Draws the scanning reticle shared by barcode overlay graphics: a dimmed full-canvas scrim with a
 * transparent rounded box cut out of it and outlined. The paints and the box are built once in the
 * constructor. Subclasses reuse boxRect, boxCornerRadius and pathPaint to draw on top of this
 * frame.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay

abstract class BarcodeGraphicBase(overlay: GraphicOverlay) : GraphicOverlay.Graphic(overlay) {
    val boxRect: RectF
    val pathPaint: Paint
    val boxCornerRadius: Float
    private val boxPaint: Paint
    private val scrimPaint: Paint
    private val eraserPaint: Paint

    /**
     * boxPaint is set up first because eraserPaint and pathPaint copy its stroke width, which
     * keeps every outline the same thickness.
     */
    init{
        boxPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.barcode_reticle_stroke)
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_stroke_width).toFloat()
        }

        // Sets up the background color
        scrimPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.barcode_reticle_background)
        }
        // Sets up the cutout rectangle style
        eraserPaint = Paint().apply {
            strokeWidth = boxPaint.strokeWidth
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        // Sets up the animating square path style
        boxCornerRadius = context.resources.getDimensionPixelOffset(R.dimen.barcode_reticle_corner_radius).toFloat()
        pathPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = boxPaint.strokeWidth
            pathEffect = CornerPathEffect(boxCornerRadius)
        }

        // Computed once from the overlay here, so later changes to the overlay's size do not move
        // the box.
        boxRect = Utils.getBarcodeReticleBox(overlay)
    }

    /**
     * Order matters: the scrim must be painted before the CLEAR eraser punches the box out of it,
     * and the outline must be drawn last so it is not erased.
     */
    override fun draw(canvas: Canvas) {
        //  Draws the dark background
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), scrimPaint)
        //  Draws the rounded square in which the barcode should be placed
        eraserPaint.style = Paint.Style.FILL
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, eraserPaint)
        // A second erase in stroke style also clears the band that straddles the box edge, so the
        // outline drawn next sits on cleared pixels rather than on top of the scrim.
        eraserPaint.style = Paint.Style.STROKE
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, eraserPaint)
        canvas.drawRoundRect(boxRect, boxCornerRadius, boxCornerRadius, boxPaint)
    }

}
