/*
 * Decides which fine-print disclosure a payment shows, or none. Impl reads the P2P banking feature
 * state and checks for third-party payment options at the current time. Two flags decide the
 * result: whether SWP is on and whether third-party options exist. Any SWP result also carries the
 * promotion terms, when they apply.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability

import java.util.Date

import javax.inject.Inject

interface GetFinePrintQuery {
    fun getFinePrint(paymentData: StandardPaymentData): FinePrintModel?

    class Impl @Inject constructor(
        private val featureAvailability: FeatureAvailability
    ) : GetFinePrintQuery {
        override fun getFinePrint(paymentData: StandardPaymentData): FinePrintModel? {
            val p2PFeatureState = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // Date() is taken at call time, so the same payment data can give a different result
            // on a later call.
            val hasThirdParty = featureAvailability.hasThirdPartyPaymentOptions(paymentData, Date())
            // This is true only when the P2P feature is both visible and enabled.
            val isSwpEnabled = listOf(
                p2PFeatureState.visible,
                p2PFeatureState.enabled
            ).all { it }

            // Promotion terms are only shown for a non-blank promotion while onboarding is still needed
            val p2pPromotionTermsUrl =
                p2PFeatureState.promotion?.promotionKey
                    ?.takeUnless { it.isBlank() }
                    ?.takeIf { p2PFeatureState.needsOnboarding }
                    ?.let { p2PFeatureState.promotion?.promotionTerms }

            // The SWP branches are checked first, so the sender check applies only when SWP is
            // off. For example, with SWP enabled, no third party and a sender who is not the
            // current user, the result is still SwpOnly.
            return when {
                isSwpEnabled && hasThirdParty -> FinePrintModel.SwpWithThirdParty(
                    p2pPromotionTermsUrl
                )
                isSwpEnabled -> FinePrintModel.SwpOnly(
                    p2pPromotionTermsUrl
                )
                // This variant carries no promotion terms, even when some exist.
                hasThirdParty && paymentData.isSenderIsCurrentUser -> FinePrintModel.ThirdPartyOnly
                else -> null
            }
        }
    }
}
