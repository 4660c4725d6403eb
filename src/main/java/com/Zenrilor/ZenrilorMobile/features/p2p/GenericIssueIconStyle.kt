/*
 * Styles an Iconics drawable as a 24dp outlined error icon with 3dp padding, tinted by the issue
 * colour of a generic funding source's data.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

@Suppress("unused")
private class GenericIssueIconStyle(
    private val context: Context,
    private val data: ZenrilorP2PFundingSourceSettings.GenericFundingSourceData
) : (IconicsDrawable) -> Unit {

    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // issueColor is treated as a theme attribute and resolved against the context's theme;
        // getColor throws IllegalArgumentException if the theme leaves it unset.
        iconicsDrawable.colorInt =
            MaterialColors.getColor(
                context, data.issueColor, ""
            )
        iconicsDrawable.icon = OutlinedGoogleMaterial.Icon.gmo_error_outline
        iconicsDrawable.sizeDp = 24
        iconicsDrawable.paddingDp = 3
    }
}
