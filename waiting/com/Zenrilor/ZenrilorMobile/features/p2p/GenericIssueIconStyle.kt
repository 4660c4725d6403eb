package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.setColorInt
import com.mikepenz.iconics.utils.setPaddingDp
import com.mikepenz.iconics.utils.setSizeDp

@Suppress("unused")
private class GenericIssueIconStyle(
    private val context: Context,
    private val data: ZenrilorP2PFundingSourceSettings.GenericFundingSourceData
) : (IconicsDrawable) -> Unit {

    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // issueColor is a theme attribute resolved against this context. MaterialColors.getColor
        // throws if the theme does not define it.
        iconicsDrawable.setColorInt(
            MaterialColors.getColor(
                context, data.issueColor, ""
            )
        )
        iconicsDrawable.icon = OutlinedGoogleMaterial.Icon.gmo_error_outline
        iconicsDrawable.setSizeDp(24)
        iconicsDrawable.setPaddingDp(3)
    }
}
