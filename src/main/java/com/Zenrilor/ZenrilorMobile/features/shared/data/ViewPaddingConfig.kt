/*
 * Holds left, top, right and bottom padding in a parcelable value type, with a default label
 * config of 16 left and 16 right.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewPaddingConfig(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) : Parcelable {
    companion object {
        val defaultLabelPaddingConfig: ViewPaddingConfig
            get() = ViewPaddingConfig(16, 0, 16, 0)
    }
}
