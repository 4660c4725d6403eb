/*
 * Binds the cards wallet module row and decides what tapping it does. If the module carries a card
 * account id, tapping the whole row opens that account through the handler. Otherwise the row is
 * treated as onboarding: it shows a title, an optional subtitle and a new badge, and taps go to
 * the onboarding callback.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutCardsWalletModuleItemBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletCardAccountModule
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class CardsModuleViewHolder(viewBinding: LayoutCardsWalletModuleItemBinding) :
    RecyclerView.ViewHolder(viewBinding.cardsModuleItemLayout) {

    private val itemViewBinding = viewBinding

    fun setupViews(module: WalletCardAccountModule, ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler) {
        if (module.walletCardAccountId != null) {
            // Copied into a local so the click lambda captures the non-null id checked above.
            val walletCardAccountId = module.walletCardAccountId
            itemViewBinding.cardsModuleItemLayout.setOnClickListenerWithThrottle {
                ctaHandler.onCardsCTA(walletCardAccountId)
            }
        } else {
            itemViewBinding.moduleLabel.text = module.title ?: itemView.context.getString(R.string.your_zenrilor_card)

            module.subtitle?.let { itemViewBinding.moduleSubtitleLabel.text = it }
            // Hidden when there is no subtitle, so a recycled row never shows an earlier module's
            // subtitle.
            itemViewBinding.moduleSubtitleLabel.isVisible = module.subtitle != null

            itemViewBinding.newLabel.isVisible = module.newLabel ?: false

            itemViewBinding.cardsModuleItemLayout.setOnClickListenerWithThrottle {
                ctaHandler.onCardsOnboardingCTA()
            }
        }
    }
}
