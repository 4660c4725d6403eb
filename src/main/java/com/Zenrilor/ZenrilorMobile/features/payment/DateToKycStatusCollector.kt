/*
 * Turns each Date from an upstream flow into a KYCAccountStatus built from the view model's
 * current feature availability. Each new date emits a fresh status, so repeated dates can emit the
 * same status again.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class DateToKycStatusCollector(
    private val downstream: FlowCollector<ConfirmPaymentDetailsViewModel.KYCAccountStatus>,
    private val viewModel: ConfirmPaymentDetailsViewModel,
): FlowCollector<Date> {
    override suspend fun emit(value: Date) {
        // the date only triggers a refresh; the status comes from the current feature availability
        val payByBankFeature = viewModel.featureAvailability.payByBankFeature
        // The onboarding flag is read from the P2P banking feature and the connection flag from
        // the pay-by-bank feature. They are passed to KYCAccountStatus in that order.
        val bankingFeature = viewModel.featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        downstream.emit(
            ConfirmPaymentDetailsViewModel.KYCAccountStatus(
                bankingFeature.needsOnboarding,
                payByBankFeature.hasAccountConnected
            )
        )
    }
}
