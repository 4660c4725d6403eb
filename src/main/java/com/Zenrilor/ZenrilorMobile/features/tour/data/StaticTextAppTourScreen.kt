/*
 * Holds a static-text tour screen's content: title, body, optional disclosure, buttons and icon.
 * It maps the theme string and dark mode to colour resource ids for the text. Jackson fills
 * disclosure from the JSON key disclosure_text, and Parcelize lets the screen travel in bundles.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable

import androidx.annotation.ColorRes

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

@Parcelize
data class StaticTextAppTourScreen(
    override val type: String,
    override val screenVersion: String,
    override val backActionOverride: AppTourActionOverride?,
    val theme: String,
    val title: String,
    val body: String,
    @field:JsonProperty("disclosure_text")
    val disclosure: String?,
    val buttons: ArrayList<AppTourButton>,
    val fromScreen: String?,
    val iconAsset: Asset?,
) : AppTourScreen(type, screenVersion, backActionOverride), Parcelable {
    @ColorRes
    fun getTitleTextColor(isDarkMode: Boolean): Int =
        if (theme == "green") {
            R.color.palette_gray_30
        } else if (theme == "pro") {
            R.color.palette_gray_30
        } else {
            // Any other theme, such as "default" with isDarkMode true, yields palette_white.
            if (isDarkMode) {
                R.color.palette_white
            } else {
                R.color.palette_gray_30
            }
        }

    @ColorRes
    fun getContentTextColor(isDarkMode: Boolean): Int =
        if (theme == "green") {
            R.color.palette_gray_30
        } else if (theme == "pro") {
            R.color.palette_gray_30
        } else {
            if (isDarkMode) {
                R.color.palette_white
            } else {
                R.color.palette_gray_30
            }
        }

    /**
     * The link colour is fixed and ignores both theme and dark mode.
     */
    @ColorRes
    fun getLinkTextColor(): Int = R.color.palette_teal_30
}
