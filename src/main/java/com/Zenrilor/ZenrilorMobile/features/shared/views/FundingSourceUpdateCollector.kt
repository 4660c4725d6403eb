package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.data.FundingSource

import kotlinx.coroutines.flow.FlowCollector

/**
 * Watches funding source lists and finishes a pending account change once the watched account's
 * timestamp moves.
 */
class FundingSourceUpdateCollector(private val viewModel: AccountConnectionViewModel) :
    FlowCollector<List<FundingSource>> {
    override suspend fun emit(value: List<FundingSource>) {
        val waitingChange = viewModel.waitingForChange

        waitingChange?.let {
            // A missing account gives null, which counts as changed unless the awaited updatedAt
            // is also null.
            val updatedFundingSource = value.firstOrNull { it.uuid == waitingChange.accountId }

            // The pending update is done once the account's timestamp differs from the one we were waiting on
            if (waitingChange.updatedAt != updatedFundingSource?.updatedAt) {
                // Cleared first, so later emissions do nothing until another wait is set.
                viewModel.waitingForChange = null
                viewModel.updateConnectedAccountId(waitingChange.accountId)
            }
        }
    }
}
