/*
 * Styles an Iconics drawable as the outlined add-circle icon for the add-funding-source row, given
 * the drawable as a lambda argument; its tint comes from the theme of the row's add button view.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

@Suppress("unused")
private class AddFundingSourceIconStyle(
    private val viewHolder: RecyclerView.ViewHolder
) : (IconicsDrawable) -> Unit {

    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // The cast throws ClassCastException for any holder other than AddFundingSourceViewHolder,
        // and getColor throws if that view's theme leaves colorPrimaryDark unset.
        iconicsDrawable.colorInt =
            MaterialColors.getColor(
                (viewHolder as ZenrilorP2PFundingSourceSettings.AddFundingSourceViewHolder)
                    .itemViewBinding.addFundingSource,
                R.attr.colorPrimaryDark
            )
        iconicsDrawable.icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
        iconicsDrawable.sizeDp = 24
        iconicsDrawable.paddingDp = 3
    }
}
