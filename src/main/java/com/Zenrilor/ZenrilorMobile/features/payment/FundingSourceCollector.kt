/*
 * Collects the repository's active bank funding source and passes each emitted value to the view
 * model.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

internal suspend fun PaymentDetailsFragment.collectActiveBankFundingSource() {
    fundingSourceRepository.activeBankFundingSource.collect { fundingSource ->
        viewModel.updateFundingSource(fundingSource)
    }
}
