/*
 * Renders the Pro card by setting Compose content on the holder's ComposeView. It maps the
 * configuration's planName, subtitle, statusText and accountLinkText onto the card's parameters.
 * Each bind replaces the earlier content, so a recycled holder shows only the latest
 * configuration.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.ProAccountCardFeatureStatus

class AccountProViewHolder(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    fun bind(
        data: ProAccountCardFeatureStatus.ProSubscriptionConfiguration,
        onViewDetailsClick: () -> Unit
    ) {
        composeView.setContent {
            AccountProCompose(
                planName = data.planName,
                priceOrManagedText = data.subtitle,
                renewalText = data.statusText,
                accountLinkText = data.accountLinkText,
                onViewDetailsClick = onViewDetailsClick
            )
        }
    }
}
