/*
 * Pushes a pay-by-bank account setup navigation key into the view model's result, only when setup
 * was requested at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey

class PayByBankPromptLambda(private val setupRequested: Boolean, private val viewModel: ConfirmPaymentDetailsViewModel) {

    suspend operator fun invoke() {
        if (setupRequested) viewModel.payByBankAccountCheckResult.push(PayByBankAccountSetupNavigationKey())
    }
}
