/*
 * Dialog dismissal callback that logs, through the screen, that the ineligible funding-source
 * alert was dismissed, tagging the event with the bound source.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.afollestad.materialdialogs.MaterialDialog

internal class IneligibleFsAlertDismissed(
    private val screen: ZenrilorWalletCardSetupTopUpScreen,
    private val topUpFundingSource: TopUpFundingSource
) : (MaterialDialog) -> Unit {
    override fun invoke(materialDialog: MaterialDialog) {
        // IneligibleFsDismissedLogEvent copies that bound source's state onto the logged event.
        screen.logEvent(
            "Cards: ineligible FS alert dismissed",
            IneligibleFsDismissedLogEvent(topUpFundingSource)
        )
    }
}
