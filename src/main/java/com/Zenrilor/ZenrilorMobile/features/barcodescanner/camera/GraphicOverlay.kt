package com.Zenrilor.ZenrilorMobile.features.barcodescanner.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws [Graphic]s over the camera preview. Camera frame coordinates are scaled to this view's
 * size once the preview size is known.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val lock = Any()
    val graphics = ArrayList<Graphic>()
    private var previewWidth = 0
    private var previewHeight = 0

    abstract class Graphic(protected val overlay: GraphicOverlay) {
        protected val context: Context = overlay.context

        abstract fun draw(canvas: Canvas)
    }

    fun setPreviewSize(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic): GraphicOverlay {
        synchronized(lock) { graphics.add(graphic) }
        return this
    }

    /** Maps a rectangle in camera frame coordinates to this view's coordinates. */
    fun translateRect(rect: Rect): RectF {
        val scaleX = if (previewWidth > 0) width.toFloat() / previewWidth else 1f
        val scaleY = if (previewHeight > 0) height.toFloat() / previewHeight else 1f
        return RectF(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) { graphics.forEach { it.draw(canvas) } }
    }
}
