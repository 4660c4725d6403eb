/*
 * Parcelable tour button that maps its theme string to colour resources.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppTourButton(
    val theme: String,
    val title: String,
    val action: String,
    val applink: String?,
    val iconAsset: Asset?
) : Parcelable{
    /**
     * This is worked out again from theme on each read, and unknown themes give white.
     */
    val backgroundColor: Int
        get() {
            return when(theme){
                "pro" -> R.color.palette_purple_20
                "plain" -> R.color.transparent
                "primary" -> R.color.palette_teal_30
                else -> R.color.palette_white
            }
        }

    /**
     * A plain button on a "pro" screen gets purple text and on any other screen teal; unknown
     * themes give gray.
     */
    fun getButtonTitleColor(screenTheme: String): Int{
        return when(theme){
            "pro" -> R.color.palette_white
            "plain" -> if("pro" == screenTheme) R.color.palette_purple_20 else R.color.palette_teal_30
            "primary" -> R.color.palette_white
            else -> R.color.palette_gray_30
        }
    }
}
