/*
 * Describes a legacy tour screen that Parcelize can pass between Android components. It adds a
 * carousel flag derived from the type string and picks a background colour resource from that
 * flag.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable

import androidx.annotation.ColorRes

import com.Zenrilor.ZenrilorMobile.R

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeprecatedAppTourScreen(
    override val type: String,
    override val screenVersion: String,
    override val backActionOverride: AppTourActionOverride?,
    val fromScreen: String?,
) : AppTourScreen(type, screenVersion, backActionOverride), Parcelable {
    /**
     * Left out of the parcel because it is recomputed from type when the object is built; for
     * example, the type "android_deprecated_tour_carousel" gives true.
     */
    @IgnoredOnParcel
    override val isCarouselScreen = type == "android_deprecated_tour_carousel"

    @ColorRes
    fun getBackgroundColorRes(isDarkMode: Boolean): Int =
        if (isCarouselScreen) {
            R.color.tour_background_end
        } else {
            // Non-carousel screens follow dark mode: true gives palette_gray_10, false gives
            // palette_white.
            if (isDarkMode) {
                R.color.palette_gray_10
            } else {
                R.color.palette_white
            }
        }
}
