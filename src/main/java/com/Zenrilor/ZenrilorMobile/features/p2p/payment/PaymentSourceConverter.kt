/*
 * Turns funding-source and payment-option models into PaymentSourceData entries for the P2P
 * payment flow. fromFundingSourceOption picks a title and fallback icon from the funding type,
 * copies the per-type data, and asks the repository for a status description. fromPaymentOption
 * resolves title, icon URL, fallback icon and display info from the payment type, the P2P banking
 * feature's onboarding and promotion state, and the pay-by-bank connection. Both set
 * shouldShowAlpha to the inverse of the enabled flag. The class keeps no state of its own beyond
 * its two injected dependencies, so its methods need no call order.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.FundingSourceOption
import com.Zenrilor.ZenrilorMobile.features.payment.PaymentOption
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentServiceConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import javax.inject.Inject

/**
 * Holds no mutable fields, so fromPaymentOption reads featureAvailability afresh on each call and
 * its result follows the feature state at that moment.
 */
class PaymentSourceConverter @Inject constructor(
    private val featureAvailability: FeatureAvailability,
    private val fundingSourceRepository: FundingSourceRepository
) {
    
    /**
     * Convert FundingSourceOption to PaymentSourceData.FundingSource
     */
    fun fromFundingSourceOption(fundingOption: FundingSourceOption): PaymentSourceData.FundingSource {
        // The parsed type drives both the title and the icon below, so a type that none of their
        // branches name gets the generic title and the grey bank icon.
        val fundingSourceType = FundingSource.Type.from(fundingOption.requireFundingSource.primaryType)
        val uuid = fundingOption.requireFundingSource.uuid
        val isEnabled = fundingOption.enabled
        val isDisabled = !fundingOption.enabled
        // Card and bank titles use the stored name and fall back to generic text when the per-type
        // data or its name is null, e.g. a debit card without debitCardFundingSourceData shows
        // "Debit Card".
        val title = when (fundingSourceType) {
            FundingSource.Type.WALLET -> TextModel.Text("Zenrilor Pay balance")
            FundingSource.Type.DEBIT_CARD -> TextModel.Text(
                fundingOption.requireFundingSource.debitCardFundingSourceData?.name ?: "Debit Card"
            )
            FundingSource.Type.BANK_ACCOUNT -> TextModel.Text(
                fundingOption.requireFundingSource.bankAccountFundingSourceData?.name ?: "Bank Account"
            )
            else -> TextModel.Text("Payment Method")
        }
        // All three per-type data objects are passed on whatever the funding type is, so the ones
        // that do not match the type go through unchanged.
        val walletData = fundingOption.requireFundingSource.walletFundingSourceData
        val debitCardData = fundingOption.requireFundingSource.debitCardFundingSourceData
        val bankAccountData = fundingOption.requireFundingSource.bankAccountFundingSourceData
        val needsAction = fundingOption.needsAction
        val transferCost = fundingOption.transferCost
        val transferTime = fundingOption.transferTime
        // The status description comes from the repository, not from the option itself.
        val statusLabel = fundingSourceRepository.getFundingSourceStatusDescription(fundingOption.requireFundingSource)
        val alert = fundingOption.alert
        // BANK_ACCOUNT has no branch of its own and shares the grey bank icon with every unlisted
        // type.
        val iconRes = when (fundingSourceType) {
            FundingSource.Type.WALLET -> com.Zenrilor.ZenrilorMobile.R.drawable.zenrilor_wallet_icon
            FundingSource.Type.DEBIT_CARD -> com.Zenrilor.ZenrilorMobile.R.drawable.ic_debit_card_icon
            else -> com.Zenrilor.ZenrilorMobile.R.drawable.ic_bank_grey
        }
        
        // Every funding source is tagged "zenrilor_p2p" whatever its funding type, so callers
        // tell wallet, card and bank apart by fundingSourceType, not by type.
        return PaymentSourceData.FundingSource(
            serviceId = "zenrilor_p2p",
            accountId = uuid,
            isEnabled = isEnabled,
            shouldShowAlpha = isDisabled,
            title = title,
            needsAction = needsAction,
            fallbackIconRes = iconRes,
            walletBalanceFundingSourceData = walletData,
            debitCardFundingSourceData = debitCardData,
            bankAccountFundingSourceData = bankAccountData,
            fundingSourceType = fundingSourceType,
            transferCost = transferCost,
            transferTime = transferTime,
            statusDescription = statusLabel,
            alert = alert
        )
    }
    
    /**
     * Convert PaymentOption to PaymentSourceData.PaymentOption
     */
    fun fromPaymentOption(
        paymentOption: PaymentOption,
        paymentData: StandardPaymentData?,
        titleSubtitle: Pair<TextModel, TextModel?>? = null
    ): PaymentSourceData.PaymentOption {
        // Resolve a default title from the payment type when none is given
        val finalTitleSubtitle = titleSubtitle ?: run {
            // Known types map to string resources, and any other type takes its name from
            // PaymentServiceConfiguration.
            val service = paymentOption.paymentType
            val title = when (service) {
                "cash" -> TextModel.LocalResource(com.Zenrilor.ZenrilorMobile.R.string.payment_services_record_payment_button)
                "zenrilor_p2p" -> if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                    TextModel.LocalResource(com.Zenrilor.ZenrilorMobile.R.string.pay_with_bank_text)
                } else {
                    TextModel.LocalResource(com.Zenrilor.ZenrilorMobile.R.string.send_via_zenrilor_pay)
                }
                "pay_by_bank" -> TextModel.LocalResource(com.Zenrilor.ZenrilorMobile.R.string.pay_by_bank)
                else -> PaymentServiceConfiguration.getP2PServiceName(paymentOption.paymentType)
            }
            // The default pairs the resolved title with the option's own subtitle, while a
            // caller-supplied pair replaces both, so a null second value there means no subtitle.
            title to paymentOption.subtitle
        }
        val title = finalTitleSubtitle.first
        val subtitle = finalTitleSubtitle.second
        
        // The checks run in order: cash first, then P2P during onboarding, then the shared lookup,
        // whose null result would throw at the !! for that type.
        val iconUrl = if (paymentOption.paymentType == "cash") {
            // Use resource URI for cash icon
            ImageUtils.getDrawableUri(R.drawable.ic_cash_outline).toString()
        } else if (paymentOption.paymentType == "zenrilor_p2p" && featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
            // Use onboarding icon when user needs onboarding
            ImageUtils.getDrawableUri(R.drawable.ic_bank_green).toString()
        } else {
            UIUtilities.getPaymentIconUrl(paymentOption.paymentType, null, null)!!
        }
        
        // This fetches the P2P feature separately from the title and icon steps above and from
        // checkForIncentiveBackground.
        val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        // This does not check the payment type, so a cash option also gets isSWPIncentivePayment
        // true while P2P onboarding has a non-blank promotion key; a blank key such as "" gives
        // false.
        val isPromotional = !p2pFeature.promotion?.promotionKey.isNullOrBlank() && p2pFeature.needsOnboarding
        val payByBankFeature = featureAvailability.payByBankFeature
        // requireConnectedAccount is reached only after hasAccountConnected passes, and only for
        // "pay_by_bank".
        val imageUrl = if (paymentOption.paymentType == "pay_by_bank" && payByBankFeature.hasAccountConnected) {
            val bankAccount = payByBankFeature.requireConnectedAccount
            bankAccount.imageUrl
        } else {
            null
        }
        
        // Every type other than "zenrilor_p2p", including "pay_by_bank", gets the cash outline
        // drawable.
        val iconRes = if (paymentOption.paymentType == "zenrilor_p2p") {
            com.Zenrilor.ZenrilorMobile.R.drawable.ic_bank_grey
        } else {
            com.Zenrilor.ZenrilorMobile.R.drawable.ic_cash_outline
        }
        val type = paymentOption.paymentType
        val isEnabled = paymentOption.isEnabled
        val isDisabled = !paymentOption.isEnabled
        
        // Check if incentive background should be shown
        val shouldShowIncentiveBackground = checkForIncentiveBackground(paymentOption)
        
        // When paymentData is null, the recipient email, the recipient phone and the pending
        // request all stay null.
        val alert = paymentOption.alertDialogInfo
        val contactEmail = paymentData?.recipient?.email
        val contactPhone = paymentData?.recipient?.phone
        val equivalentPaymentRequest = paymentData?.getEquivalentPaymentRequestWithRecipient(null)
        // The promotion text is attached for every payment type, not only P2P.
        val p2pPromoText = p2pFeature.promotion?.promotionText
        
        val displayInfo = PaymentOptionDisplayInfo(
            recipientEmail = contactEmail,
            recipientPhone = contactPhone,
            pendingPaymentRequest = equivalentPaymentRequest,
            isSWPIncentivePayment = isPromotional,
            promotionText = p2pPromoText,
            accountImageUrl = imageUrl
        )
        return PaymentSourceData.PaymentOption(
            serviceId = type,
            isEnabled = isEnabled,
            shouldShowAlpha = isDisabled,
            title = title,
            iconUrl = iconUrl,
            hasIncentiveBackground = shouldShowIncentiveBackground,
            fallbackIconRes = iconRes,
            subtitle = subtitle,
            alert = alert,
            displayInfo = displayInfo
        )
    }
    
    /**
     * True only for an enabled "zenrilor_p2p" option when the same promotion-and-onboarding test
     * behind isPromotional also passes, so a disabled P2P option shows no incentive background
     * even while isPromotional is true.
     */
    private fun checkForIncentiveBackground(option: PaymentOption): Boolean {
        // Only enabled P2P options with an active promotion during onboarding
        if (option.paymentType == "zenrilor_p2p" && option.isEnabled) {
            val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // An enabled P2P option with key "promo" and needsOnboarding true returns true; with
            // needsOnboarding false it returns false.
            return !p2pFeature.promotion?.promotionKey.isNullOrBlank() && 
                   p2pFeature.needsOnboarding && 
                   p2pFeature.promotion != null
        }
        
        // A non-P2P type or a disabled option always ends here.
        return false
    }
}
