package com.Zenrilor.ZenrilorMobile.features.shared.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

/**
 * Precedence is customHomeIcon, then the customHomeDrawable resource, then a back arrow. A
 * drawable is always returned.
 */
fun resolveHomeDrawable(
    context: Context,
    customHomeIcon : GoogleMaterial.Icon? = null,
    customHomeDrawable: Int? = null
): Drawable {
    var revisedHomeDrawable: Drawable? = if (customHomeIcon != null) {
        IconicsDrawable(context).apply {
            icon = customHomeIcon
            colorInt = MaterialColors.getColor(context, R.attr.colorOnBackground, "")
            sizeDp = 36
            paddingDp = 11
        }
    } else null

    if (revisedHomeDrawable == null) {
        revisedHomeDrawable = customHomeDrawable?.let {
            ContextCompat.getDrawable(context, it)
        }
    }
    // Also reached when ContextCompat.getDrawable returns null for the given resource, not only
    // when both arguments are null.
    if (revisedHomeDrawable == null) {
        revisedHomeDrawable = IconicsDrawable(context).apply {
            icon = GoogleMaterial.Icon.gmd_arrow_back
            colorInt = MaterialColors.getColor(context, R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }
    return revisedHomeDrawable
}
