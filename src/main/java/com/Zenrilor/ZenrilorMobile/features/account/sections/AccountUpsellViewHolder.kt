/*
 * Uses a ComposeView as the row and, on each bind, fills it with upsell content built from the
 * configuration's image, body and button title and the click callback.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.ProAccountCardFeatureStatus

class AccountUpsellViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    fun bind(data: ProAccountCardFeatureStatus.ProAdConfiguration, onCtaClick: () -> Unit) {
        // Each bind sets new content, so a recycled row shows only the latest data.
        composeView.setContent {
            AccountUpsellCompose(
                imageUrl = data.image,
                description = data.body,
                buttonText = data.buttonTitle,
                onCtaClick = onCtaClick
            )
        }
    }
}
