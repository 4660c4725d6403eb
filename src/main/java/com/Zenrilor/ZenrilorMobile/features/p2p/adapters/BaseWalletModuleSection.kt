/*
 * Turns a list of wallet modules into the rows of one section in a sectioned RecyclerView adapter.
 * Each module's type string maps to a short view-type code, that code picks a layout binding and
 * view holder, and binding casts the module at the same position to the data class that holder
 * expects. The CTA handler given at construction goes to the view holders, at creation for two of
 * them and at bind for most others, so their actions can reach the owner. Type strings, codes,
 * holder classes and casts must stay in step, or the cast at bind time throws.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.FeatureStatusWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.databinding.GenericCtaWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.databinding.InvitesWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutCardsWalletModuleItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutP2pIntroWalletModuleItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.SwpPreOnboardingBalanceModuleBinding
import com.Zenrilor.ZenrilorMobile.databinding.WalletBalanceModuleBinding
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceStatusModule
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceStatusModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.GenericCTAWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.P2PIntroWalletModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.PreOnboardingP2PBalanceModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceModule
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletCardAccountModule
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.CardsModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.FeatureStatusModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.GenericCTAModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.InvitesModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.P2PIntroModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.SWPPreOnboardingBalanceModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.WalletBalanceModuleViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class BaseWalletModuleSection(val modules: ArrayList<BaseWalletModule>, private val ctaHandler: WalletModuleCTAHandler): SectionedRecyclerViewAdapter.Section() {
    /**
     * The size is read once, at construction, so adding to or removing from modules afterwards
     * does not change the count this section reports.
     */
    private val itemCount = modules.size

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Unknown type strings yield -1, which matches no branch in onCreateViewHolder and so produces
     * null there. For example, "wallet_card_cta" gives 10, which shares the cards branch with
     * "wallet_card_account" at 0.
     */
    override fun getItemViewType(position: Int): Short {
        return when(modules[position].type) {
            "wallet_card_account" -> SECTION_CARDS_MODULE
            "zenrilor_pay_intro" -> SECTION_P2P_INTRO_MODULE
            "feature_status" -> SECTION_FEATURE_STATUS_MODULE
            "generic_cta" -> SECTION_GENERIC_CTA_MODULE
            "invites" -> SECTION_INVITES_MODULE
            "pre_onboarding_p2p_balance" -> SECTION_SWP_PRE_ONBOARDING_BALANCE_MODULE
            "wallet_balance" -> SECTION_WALLET_BALANCE_MODULE
            "wallet_card_cta" -> SECTION_CARDS_CTA_MODULE
            "imported_transactions_source_status" -> SECTION_IMPORTED_TRANSACTION_SOURCE_STATUS
            else -> -1
        }
    }

    /**
     * Each binding is inflated against parent with attachToRoot false, leaving the attaching to
     * RecyclerView. The feature status and imported transaction holders take ctaHandler here. The
     * other holders that use it receive it in bindViewHolder instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        return when (viewType) {
            // Card accounts and the card CTA share the same layout
            SECTION_CARDS_MODULE, SECTION_CARDS_CTA_MODULE -> {
                val viewBinding: LayoutCardsWalletModuleItemBinding = LayoutCardsWalletModuleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CardsModuleViewHolder(viewBinding)
            }
            SECTION_P2P_INTRO_MODULE -> {
                val viewBinding: LayoutP2pIntroWalletModuleItemBinding = LayoutP2pIntroWalletModuleItemBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                P2PIntroModuleViewHolder(viewBinding)
            }
            SECTION_FEATURE_STATUS_MODULE -> {
                val viewBinding = FeatureStatusWalletModuleViewBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                FeatureStatusModuleViewHolder(viewBinding, ctaHandler)
            }
            SECTION_GENERIC_CTA_MODULE -> {
                val viewBinding = GenericCtaWalletModuleViewBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                GenericCTAModuleViewHolder(viewBinding)
            }
            SECTION_INVITES_MODULE -> {
                val viewBinding = InvitesWalletModuleViewBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                InvitesModuleViewHolder(viewBinding)
            }
            SECTION_SWP_PRE_ONBOARDING_BALANCE_MODULE -> {
                val viewBinding = SwpPreOnboardingBalanceModuleBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                SWPPreOnboardingBalanceModuleViewHolder(viewBinding)
            }
            SECTION_WALLET_BALANCE_MODULE -> {
                val viewBinding = WalletBalanceModuleBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                WalletBalanceModuleViewHolder(viewBinding)
            }
            // Imported transaction source status reuses the feature status layout
            SECTION_IMPORTED_TRANSACTION_SOURCE_STATUS -> {
                // This is the same binding class as the feature status branch, but it makes a
                // different holder class, so the is-checks in bindViewHolder still tell the two
                // apart.
                val viewBinding = FeatureStatusWalletModuleViewBinding.inflate(LayoutInflater.from(
                    parent.context), parent, false)
                ImportedTransactionSourceStatusModuleViewHolder(viewBinding, ctaHandler)
            }
            else -> {
                // Reached for -1 and for any code not listed above.
                null
            }
        }
    }

    /**
     * Dispatches on the holder's runtime class rather than on the view type, then casts
     * modules[position] to the class that holder takes. A "wallet_card_cta" module reaches
     * CardsModuleViewHolder and is cast to WalletCardAccountModule, so it must be an instance of
     * that class or the cast throws ClassCastException. Because this when is a statement with no
     * else, a holder of any other class is left unbound.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is CardsModuleViewHolder -> {
                viewHolder.setupViews(modules[position] as WalletCardAccountModule, ctaHandler)
            }
            is P2PIntroModuleViewHolder -> {
                viewHolder.setupViews(modules[position] as P2PIntroWalletModule, ctaHandler)
            }
            is FeatureStatusModuleViewHolder -> {
                // The feature status and invites holders get no data from modules[position] here.
                // The feature status holder already holds ctaHandler from creation.
                viewHolder.setupViews()
            }
            is GenericCTAModuleViewHolder -> {
                viewHolder.setupViews(modules[position] as GenericCTAWalletModule, ctaHandler)
            }
            is InvitesModuleViewHolder -> {
                viewHolder.setupViews()
            }
            is SWPPreOnboardingBalanceModuleViewHolder -> {
                viewHolder.setupViews(modules[position] as PreOnboardingP2PBalanceModule, ctaHandler)
            }
            is WalletBalanceModuleViewHolder -> {
                // Only the balance module's fundingSourceId is passed on, not the whole module.
                viewHolder.setupViews((modules[position] as WalletBalanceModule).fundingSourceId, ctaHandler)
            }
            is ImportedTransactionSourceStatusModuleViewHolder -> {
                // No handler is passed here, because this holder received ctaHandler when it was
                // created.
                viewHolder.setupViews((modules[position] as ImportedTransactionSourceStatusModule).importedTransactionSource)
            }

        }
    }

    /**
     * Implemented by the owner of the section and passed to the view holders. Which holder calls
     * which method is decided inside the holders. Several callbacks carry status strings, and
     * onSpotlightRequired hands back a View.
     */
    interface WalletModuleCTAHandler {
        fun onCardsOnboardingCTA()
        fun onCardsCTA(walletCardAccountId: String?)
        fun onFeatureIntroCTA()
        fun onFundingSourceConnectionCTA(fundingSourceId: String, status: String)
        fun onFundingSourcePendingManualEntryCTA(fundingSourceId: String, status: String)
        fun onImportedTransactionSourceConnectionCTA(importedTransactionSourceId: String, status: String)
        fun onImportedTransactionSourceFailedCTA(status: String)
        fun onKYCInProgressCTA(status: String)
        fun onFundingSourceMultipleErrorsCTA(status: String)
        fun onFundingSourceMismatchDocsRequestedCTA(fundingSourceId: String, status: String)
        fun onFundingSourceMismatchAdminCTA(fundingSourceId: String, status: String)
        fun onFundingSourceAddCTA(status: String)
        fun onFundingSourceFailedCTA(status: String)
        fun onPreOnboardingP2PBalanceCTA(status: String?)
        fun onPreOnboardingP2PBalanceHelpCTA(title: String, content: String)
        fun onWalletBalanceCTA()
        fun onWalletBalanceHelpCTA()
        fun onContactSupportCTA(status: String?, method: String, messageStatus: String)
        fun onViewWalletTermsCTA(status: String?, method: String, messageStatus: String)
        fun onSubscribeToProCTA(status: String?, method: String, messageStatus: String)
        fun onSubscribeToPro()
        fun onUpdateAppCTA(status: String?, method: String, messageStatus: String)
        fun onSpotlightRequired(spotlightView: View)
    }

    /**
     * Codes are Short because Section's view-type methods use Short. Each branch needs its own
     * value, except cards (0) and cards CTA (10), which deliberately share one branch. The numbers
     * 2 and 9 are not used, and -1 is left for unknown types.
     */
    companion object {
        private const val SECTION_CARDS_MODULE: Short = 0
        private const val SECTION_FEATURE_STATUS_MODULE: Short = 1
        private const val SECTION_GENERIC_CTA_MODULE: Short = 3
        private const val SECTION_P2P_INTRO_MODULE: Short = 4
        private const val SECTION_INVITES_MODULE: Short = 5
        private const val SECTION_SWP_PRE_ONBOARDING_BALANCE_MODULE: Short = 6
        private const val SECTION_WALLET_BALANCE_MODULE: Short = 7
        private const val SECTION_IMPORTED_TRANSACTION_SOURCE_STATUS: Short = 8
        private const val SECTION_CARDS_CTA_MODULE: Short = 10
    }
}
