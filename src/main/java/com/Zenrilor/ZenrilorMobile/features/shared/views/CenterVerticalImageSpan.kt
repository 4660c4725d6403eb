/*
 * getSize tells the layout how much room the image needs, and draw places it. Both centre the
 * image on the font's ascent-to-descent midpoint, so the space reserved matches where it is drawn.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span drawn centred on the text line rather than on its baseline. The drawable needs
 * its bounds set.
 */
class CenterVerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val center = fontMetrics.ascent + fontHeight / 2
            // The line grows only when the image is taller than the font. With ascent -30 and
            // descent 10 the centre is -10, so a 60 px image sets ascent -40 and descent 20.
            fm.ascent = minOf(fontMetrics.ascent, center - bounds.height() / 2)
            fm.descent = maxOf(fontMetrics.descent, center + bounds.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        // The width is bounds.right, so an image whose left bound is 0 takes exactly its own
        // width.
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable = drawable
        val fontMetrics = paint.fontMetricsInt
        // y is the baseline; adding the ascent and descent midpoint gives the text's vertical
        // centre in canvas coordinates.
        val center = y + (fontMetrics.descent + fontMetrics.ascent) / 2
        // save and restore keep the translation from affecting later drawing on this canvas.
        canvas.save()
        canvas.translate(x, (center - drawable.bounds.height() / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
