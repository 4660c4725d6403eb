package com.Zenrilor.ZenrilorMobile.features.expense

// Never returns: the shared flow keeps being collected until the coroutine is cancelled
private suspend fun ExpenseDetailsFragment.collectActiveBankFundingSource() {
    // Every emission is forwarded to the view model in arrival order.
    fundingSourceRepository.activeBankFundingSource.collect { fundingSource ->
        viewModel.updateFundingSource(fundingSource)
    }
}
