/*
 * A ConstraintLayout that can draw itself greyed out and faded, and can tint its background for a
 * while before restoring a themed background with a ripple. When it is marked disabled, the whole
 * view is drawn into an offscreen layer, background and children alike. The layer's paint carries
 * a colour filter, so the filter is applied once, when the layer is restored. draw and
 * dispatchDraw share the isInDraw flag so that only one layer is opened per frame.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.Zenrilor.ZenrilorMobile.utils.addRipple
import com.google.android.material.color.MaterialColors

class SWConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var disabled : Boolean = false
    private val paint: Paint = Paint()
    /**
     * True only while super.draw runs, and super.draw itself calls dispatchDraw; the flag stops
     * dispatchDraw from opening a second layer inside the one draw has already opened.
     */
    private var isInDraw: Boolean = false
    private val resetHandler = Handler(Looper.getMainLooper())
    private var resetBackground: Runnable? = null

    private fun setDisabled(value : Boolean) {
        disabled = value
        requestLayout()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val useLayer = disabled && !isInDraw
        if(useLayer) {
            // draw covers the background and the children; dispatchDraw covers the children only
            // when draw is skipped. The paint's filter applies when the layer is restored.
            canvas.saveLayer(null, paint)
        }
        super.dispatchDraw(canvas)
        if(useLayer) {
            canvas.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        if(disabled) {
            canvas.saveLayer(null, paint)
        }
        isInDraw = true
        try {
            super.draw(canvas)
        } finally {
            isInDraw = false
        }
        if(disabled) {
            canvas.restore()
        }
    }

    fun setDefaultBackground(@AttrRes backgroundColorRes : Int) {
        background = ColorDrawable(MaterialColors.getColor(this, backgroundColorRes))
        addRipple()
    }

    /**
     * Marks this view as disabled / enabled and styles it accordingly.
     */
    fun shouldMarkViewAsDisabled(shouldMarkViewAsDisabled: Boolean, passedAlpha: Float? = null) {
        if(shouldMarkViewAsDisabled) {
            // Each colour channel becomes 0.33 times the sum of red, green and blue, which gives
            // grey, and alpha is scaled by the given factor. For example, an opaque pure red pixel
            // (255, 0, 0, 255) becomes about (84, 84, 84, 102) with the default 0.4.
            val alpha = passedAlpha ?: 0.4f
            val colorMatrix = ColorMatrix()
            colorMatrix
                .set(
                    floatArrayOf(
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0.33f, 0.33f, 0.33f, 0f, 0f,
                            0f, 0f, 0f, alpha, 0f
                    )
                )
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        } else {
            // The disabled flag is cleared below as well, so no layer or filter is used when
            // drawing.
            paint.colorFilter = null
        }
        setDisabled(shouldMarkViewAsDisabled)
    }

    fun tintBackGround(@AttrRes tintColorRes: Int, @AttrRes normalColorRes: Int, tintDurationInMillis: Long = 5000L) {
        background = ColorDrawable(MaterialColors.getColor(this, tintColorRes))
        // This posts to the main looper without being tied to the view. After 5000 ms by default
        // it restores the background; a new call replaces the pending reset.
        resetBackground?.let { resetHandler.removeCallbacks(it) }
        val reset = Runnable {
            // Cleared first so that a later tint call finds no pending reset to cancel.
            resetBackground = null
            setDefaultBackground(normalColorRes)
        }
        resetBackground = reset
        resetHandler.postDelayed(reset, tintDurationInMillis)
    }
}
