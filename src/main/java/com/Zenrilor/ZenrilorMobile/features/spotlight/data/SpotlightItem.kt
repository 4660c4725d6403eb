/*
 * Contract for spotlight entries: resource ids and flags, plus a screen rectangle whose edges are
 * exposed as shortcuts and which is refreshed from a measured view.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.data

import android.graphics.Rect
import android.os.Parcelable
import android.view.View

interface SpotlightItem : Parcelable {
    val featureId: String
    val titleId: Int
    var descriptionId: Int
    var isPro: Boolean
    var actionId: Int?
    var screenRect: Rect

    val screenLeft: Int get() = screenRect.left
    val screenRight: Int get() = screenRect.right
    val screenTop: Int get() = screenRect.top
    val screenBottom: Int get() = screenRect.bottom

    fun updateViewPosition(v: View) {
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        val x = loc[0]
        val y = loc[1]

        // Assigns a new Rect rather than mutating the old one; a view at (10, 20) measuring 100 by
        // 50 gives Rect(10, 20, 110, 70).
        screenRect = Rect(x, y, x + v.measuredWidth, y + v.measuredHeight)
    }
}
