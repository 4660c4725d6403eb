/*
 * Styles the add-funding-source icon. It resolves a green text colour from the row's theme, then
 * applies that colour, an outlined add-circle icon, and a fixed size and padding to the drawable.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.paddingDp

internal class AddFundingSourceIconStyle(
    private val holder: ZenrilorWalletCardSetupTopUpScreen.AddFundingSourceViewHolder
) : (IconicsDrawable) -> Unit {
    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // The attribute is resolved against the addFundingSource view, so that view's theme
        // decides the colour.
        val color = MaterialColors.getColor(
            holder.itemViewBinding.addFundingSource,
            R.attr.textColorGreen
        )
        iconicsDrawable.colorInt = color
        iconicsDrawable.icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
        iconicsDrawable.sizeDp = 24
        iconicsDrawable.paddingDp = 3
    }

}
