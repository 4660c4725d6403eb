/*
 * Starts the funding source connection flow through the settings screen's connection view model.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

@Suppress("unused")
private fun startFundingSourceFlowOne(settings: ZenrilorP2PFundingSourceSettings) {
    settings.fundingSourceConnectionViewModel.initiateFundingSourceConnectionFlow()
}
