/*
 * Picks the status call to action for the P2P feature row and lets it draw itself into the
 * binding. setupViews asks getFeatureStatusCTA, which reads the P2P onboarding status from feature
 * availability. Once onboarding has passed, it also reads the bank-account funding sources from
 * the repository and hands single-source cases to getCTAForFundingSource. Each click lambda reads
 * the action button's text when tapped and forwards it to the shared handler, along with the
 * source's uuid where one applies. When no CTA applies, setupViews does not touch the binding.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FeatureStatusWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.FeatureStatusCTA
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct

class FeatureStatusModuleViewHolder(
    viewBinding: FeatureStatusWalletModuleViewBinding,
    private val ctaHandler: BaseWalletModuleSection.WalletModuleCTAHandler
) :
    RecyclerView.ViewHolder(viewBinding.featureStatusViewLayout) {

    private val itemViewBinding = viewBinding

    /**
     * Maps one funding source's bank-account status to its CTA, and returns null when the source
     * has no bank-account data or its status is not listed. The two needs-review states carry the
     * last four digits but have no click action. UNKNOWN and NEEDS_REPLACEMENT share the failed
     * CTA, whose callback gets no uuid.
     */
    private fun getCTAForFundingSource(fundingSource: FundingSource): FeatureStatusCTA? {
        return fundingSource.bankAccountFundingSourceData?.let {
            when (FundingSource.Status.from(it.status)) {
                FundingSource.Status.REQUIRES_AUTHENTICATION ->
                    FeatureStatusCTA.FundingSourceConnectionError {
                        ctaHandler.onFundingSourceConnectionCTA(
                            fundingSource.uuid,
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                FundingSource.Status.REQUIRES_VERIFICATION ->
                    FeatureStatusCTA.FundingSourcePendingManualEntry {
                        ctaHandler.onFundingSourcePendingManualEntryCTA(
                            fundingSource.uuid,
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                FundingSource.Status.MISMATCH_ADMIN ->
                    FeatureStatusCTA.FundingSourceMismatchAdmin(it.lastFour) {
                        ctaHandler.onFundingSourceMismatchAdminCTA(
                            fundingSource.uuid,
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW ->
                    FeatureStatusCTA.FundingSourceAccountMismatchReview(it.lastFour)
                FundingSource.Status.MISMATCH_DOCS_REQUESTED ->
                    FeatureStatusCTA.FundingSourceMismatchDocsRequested(it.lastFour) {
                        ctaHandler.onFundingSourceMismatchDocsRequestedCTA(
                            fundingSource.uuid,
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW ->
                    FeatureStatusCTA.FundingSourceMismatchDocsReview(it.lastFour)
                FundingSource.Status.UNKNOWN, FundingSource.Status.NEEDS_REPLACEMENT ->
                    FeatureStatusCTA.FundingSourceFailed {
                        ctaHandler.onFundingSourceFailedCTA(
                            itemViewBinding.featureStatusAction.text.toString()
                        )
                    }
                else -> null
            }
        }
    }

    /**
     * Chooses by onboarding status: passed looks at the bank accounts, in_progress shows KYC
     * progress, not_started shows nothing, and any other value falls to pending review.
     */
    private fun getFeatureStatusCTA(): FeatureStatusCTA? {
        val fundingSourceRepository = Injector.get().fundingSourceRepository()
        val onboardingStatus = Injector.get().featureAvailability()
            .getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus
        return when (onboardingStatus) {
            "passed" -> {
                val activeBankAccounts = fundingSourceRepository.activeBankAccounts
                // Example: with zero active accounts the row offers to add one, and with one
                // account it uses that account's status. With three accounts, two disabled gives
                // the multiple-errors CTA, one disabled gives that source's CTA, and none disabled
                // gives null.
                when (activeBankAccounts.size) {
                    0 -> FeatureStatusCTA.FundingSourceAdd {
                        // The button text is read at tap time, after the CTA has already set up
                        // the views.
                        ctaHandler.onFundingSourceAddCTA(itemViewBinding.featureStatusAction.text.toString())
                    }
                    1 -> getCTAForFundingSource(activeBankAccounts[0])
                    else -> {
                        val disabledFundingSources = fundingSourceRepository.disabledActiveFundingSourcesForWalletModules
                        when {
                            disabledFundingSources.size > 1 -> FeatureStatusCTA.FundingSourceMultipleErrors {
                                ctaHandler.onFundingSourceMultipleErrorsCTA(
                                    itemViewBinding.featureStatusAction.text.toString()
                                )
                            }
                            // Only the first disabled source is consulted, since the size check
                            // above leaves exactly one here.
                            disabledFundingSources.isNotEmpty() -> getCTAForFundingSource(disabledFundingSources[0])
                            else -> null
                        }
                    }
                }
            }
            "in_progress" -> FeatureStatusCTA.KYCInProgress {
                ctaHandler.onKYCInProgressCTA(itemViewBinding.featureStatusAction.text.toString())
            }
            "not_started" -> null
            else -> FeatureStatusCTA.KYCPendingReview(Injector.get().dataManager())
        }
    }

    fun setupViews() {
        getFeatureStatusCTA()?.setupViews(itemViewBinding, itemViewBinding.root.context)
    }
}
