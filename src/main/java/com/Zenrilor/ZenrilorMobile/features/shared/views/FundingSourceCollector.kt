/*
 * On each emitted funding-source list, rebuilds the funding-source section with freshly set-up
 * section items, stores it on the settings and makes it the adapter's only section.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import kotlinx.coroutines.flow.FlowCollector

class FundingSourceCollector(
    val settings: ConnectedAccountsSettings
) : FlowCollector<List<FundingSource>> {
    override suspend fun emit(data: List<FundingSource>) {
        settings.fundingSourceSection =
            settings.FundingSourceSection(data, settings.setupFundingSourceSectionItems())
        settings.fundingSourcesAdapter.setSections(listOf(settings.fundingSourceSection))

    }

}
