/*
 * Tints and sizes an Iconics drawable for a funding-source row. It sets colour, size and padding
 * only, and leaves the icon glyph to whoever builds the drawable.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.paddingDp

internal class FundingSourceCheckDrawableStyle(
    private val holder: ZenrilorWalletCardSetupTopUpScreen.FundingSourceViewHolder
) : (IconicsDrawable) -> Unit {
    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // The colorControlPrimary attribute is resolved against the row's issue image view, so
        // that view's theme sets the tint.
        val color = MaterialColors.getColor(
            holder.itemViewBinding.fundingSourceIssueImage,
            R.attr.colorControlPrimary
        )
        iconicsDrawable.colorInt = color
        iconicsDrawable.sizeDp = 24
        iconicsDrawable.paddingDp = 3
    }

}
