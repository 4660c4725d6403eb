package com.Zenrilor.ZenrilorMobile.features.shared.views

/**
 * Each list the repository emits rebuilds the funding source section through
 * FundingSourceCollector.
 */
suspend fun ConnectedAccountsSettings.collectFundingSources() {
    // Collecting a SharedFlow never completes; this runs until the scope is cancelled.
    fundingSourceRepository.nonDiscardedFundingSources
        .collect(FundingSourceCollector(this))
}
