/*
 * Sends the String half of an action pair into the view model's funding source action stream.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction

class FundingSourceActionEmitter(
    private val model: ChangePaymentSourceViewModel,
    private val pair: Pair<AccountSettingsAction, String>,
) {
    suspend fun emit() {
        // This flag is set before the emit, so anything reacting to the emission already sees it.
        model.refreshPaymentMethods = true
        model._fundingSourceAction.emit(pair.second)
    }
}
