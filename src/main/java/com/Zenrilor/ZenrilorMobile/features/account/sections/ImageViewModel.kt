/*
 * Parcelable description of an image: either an Iconics icon with an optional color attribute,
 * size and padding in dp, or a local drawable resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed class ImageViewModel : Parcelable {
    @Parcelize
    data class IconicsDrawableConfiguration(
        val icon: IconicsIcon,
        val colorAttr: Int? = null,
        val sizeDp: Int? = null,
        val paddingDp: Int? = null
    ) : ImageViewModel()

    @Parcelize
    data class LocalResource(@DrawableRes val resourceId: Int) : ImageViewModel()
}
