/*
 * Holds four per-side offsets, built from a view's current padding or from an Insets value, and
 * merges two of them side by side, either by sum or by maximum.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.View
import androidx.core.graphics.Insets

data class ViewInsetData(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) {
    constructor(view: View) : this(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    constructor(insets: Insets) : this(insets.left, insets.top, insets.right, insets.bottom)

    private fun applyInsets(other: ViewInsetData, operation: (Int, Int) -> Int) = ViewInsetData(
        left = operation(left, other.left),
        top = operation(top, other.top),
        right = operation(right, other.right),
        bottom = operation(bottom, other.bottom),
    )

    fun add(insets: ViewInsetData) = applyInsets(insets) { a, b -> a + b }

    /**
     * Per side: (10,0,0,5) max (0,24,0,0) gives (10,24,0,5).
     */
    fun max(insets: ViewInsetData) = applyInsets(insets) { a, b -> a.coerceAtLeast(b) }
}
