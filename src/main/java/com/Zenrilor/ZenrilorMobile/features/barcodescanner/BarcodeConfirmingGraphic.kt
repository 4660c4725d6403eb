/*
 * Draws the base graphic, then a clockwise partial outline of boxRect whose length is progress,
 * clamped to 0..1, times the perimeter.
 */
package com.Zenrilor.ZenrilorMobile.features.barcodescanner

import android.graphics.Canvas
import android.graphics.Path
import com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera.GraphicOverlay

/**
 * Traces the reticle's outline up to [progress] (0 to 1). The processor animates progress through
 * its "progress" property.
 */
class BarcodeConfirmingGraphic(overlay: GraphicOverlay, var progress: Float) : BarcodeGraphicBase(overlay) {

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val perimeter = 2 * (boxRect.width() + boxRect.height())
        // Example: a 100 by 50 box has perimeter 300, and progress 0.5 leaves 150, which covers
        // the top edge (100) and the right edge (50), so the path ends at the bottom right corner.
        var remaining = perimeter * progress.coerceIn(0f, 1f)
        val path = Path().apply { moveTo(boxRect.left, boxRect.top) }
        // Clockwise from the top left corner: top, right, bottom, left edges.
        val corners = listOf(
            boxRect.right to boxRect.top,
            boxRect.right to boxRect.bottom,
            boxRect.left to boxRect.bottom,
            boxRect.left to boxRect.top,
        )
        var x = boxRect.left
        var y = boxRect.top
        for ((cx, cy) in corners) {
            // Each edge is axis-aligned, so the sum of the two differences is its length.
            val edge = Math.abs(cx - x) + Math.abs(cy - y)
            if (remaining >= edge) {
                path.lineTo(cx, cy)
                remaining -= edge
                x = cx
                y = cy
            } else {
                // The partial edge runs the remaining length from the current corner toward the
                // next one; signum gives the direction along the one axis that changes.
                path.lineTo(x + Math.signum(cx - x) * remaining, y + Math.signum(cy - y) * remaining)
                break
            }
        }
        canvas.drawPath(path, pathPaint)
    }
}
