package com.Zenrilor.ZenrilorMobile.features.spotlight.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem

/**
 * Dims the screen except for the spotlit item's rectangle (or the circle around it) and holds the
 * [SpotlightBanner] that explains it.
 */
class SpotlightView(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    enum class SpotlightShape { CIRCLE, RECTANGLE }

    private var shape = SpotlightShape.CIRCLE
    private var item: SpotlightItem? = null
    private val scrimPaint = Paint().apply { color = SCRIM_COLOR }
    private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        // CLEAR only punches through on a layer of its own.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setShape(shape: SpotlightShape) {
        this.shape = shape
        invalidate()
    }

    fun setSpotlightItem(item: SpotlightItem, onAction: () -> Unit) {
        this.item = item
        findViewById<SpotlightBanner>(R.id.banner).setBannerItem(item, OnClickListener { onAction() }, this, shape)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), scrimPaint)
        item?.let {
            // The item's rect is in screen coordinates; this view may not start at the screen's origin.
            val location = IntArray(2)
            getLocationOnScreen(location)
            val target = RectF(it.screenRect)
            target.offset(-location[0].toFloat(), -location[1].toFloat())
            if (shape == SpotlightShape.CIRCLE) {
                val radius = Math.hypot(target.width().toDouble(), target.height().toDouble()).toFloat() / 2
                canvas.drawCircle(target.centerX(), target.centerY(), radius, eraserPaint)
            } else {
                canvas.drawRect(target, eraserPaint)
            }
        }
        super.dispatchDraw(canvas)
    }

    companion object {
        private const val SCRIM_COLOR = 0xB3000000.toInt()
    }
}
