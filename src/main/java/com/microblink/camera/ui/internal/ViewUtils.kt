package com.microblink.camera.ui.internal

import android.content.Context
import android.graphics.RectF

/**
 * Calculates the Y offset from the top of the screen of the Float given as a percentage.
 */
internal fun Float.calculateOffsetFromTop() = 1 - this

/**
 * Calculates the Y offset from the top of the screen of the RectF given as a percentage
 */
internal fun RectF.calculateOffsetFromTop() = 1 - top

/**
 * Converts DP value to pixels for a given view
 *
 * @param context Context of the view for which DP is converted.
 * For example `textView.context`.
 */
internal fun convertDpToPixels(context: Context, dp: Float): Float =
    dp * context.resources.displayMetrics.density
