package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.setColorInt
import com.mikepenz.iconics.utils.setPaddingDp
import com.mikepenz.iconics.utils.setSizeDp

@Suppress("unused")
private class AddFundingSourceIconStyle(
    private val viewHolder: RecyclerView.ViewHolder
) : (IconicsDrawable) -> Unit {

    override fun invoke(iconicsDrawable: IconicsDrawable) {
        // The colour is resolved from the addFundingSource view's theme. The holder must be an
        // AddFundingSourceViewHolder, or the cast throws ClassCastException.
        iconicsDrawable.setColorInt(
            MaterialColors.getColor(
                (viewHolder as ZenrilorP2PFundingSourceSettings.AddFundingSourceViewHolder)
                    .itemViewBinding.addFundingSource,
                R.attr.colorPrimaryDark
            )
        )
        iconicsDrawable.icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
        iconicsDrawable.setSizeDp(24)
        iconicsDrawable.setPaddingDp(3)
    }
}
