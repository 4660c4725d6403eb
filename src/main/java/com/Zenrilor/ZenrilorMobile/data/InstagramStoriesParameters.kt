/*
 * Parcelable holder for an Instagram story sticker's URL, two background colors and a mutable
 * asset URI, so it can be passed between Android components.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.net.Uri
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

/**
 * User Data for Instagram Sticker.
 */
@StabilityInferred(parameters = 0)
@Parcelize
class InstagramStoriesParameters(
    val stickerUrl: String?,
    val topBackgroundColor: String?,
    val bottomBackgroundColor: String?,
    var stickerAssetUri: Uri?
) : Parcelable {

    /**
     * Returns true whenever stickerUrl is null or empty, whatever the colors hold. For example,
     * colors set with stickerUrl "" gives true.
     */
    fun isEmpty(): Boolean {
        return (stickerUrl.isNullOrEmpty() &&
            topBackgroundColor.isNullOrEmpty() &&
            bottomBackgroundColor.isNullOrEmpty()) ||
            stickerUrl.isNullOrEmpty()
    }
}
