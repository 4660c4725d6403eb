/*
 * Reacts to the button pressed on the top-up warning alert and logs the event name carried in the
 * alert's context. For the primary button, it continues the flow or starts account connection,
 * depending on balance and funding sources. For the secondary button, it clears an existing
 * funding source or continues.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import java.math.BigDecimal

/**
 * Handles the result from the top-up warning alert.
 */
private suspend fun ZenrilorWalletCardSetupTopUpScreen.handleAlertResult(result: Pair<CustomAlertAction, Parcelable?>) {
  when (result.first) {
    CustomAlertAction.PRIMARY_ACTION -> {
      logEvent((result.second as ZenrilorWalletCardSetupTopUpScreen.TopUpSettingsViewModel.TopUpWarningAlertContext).primaryButtonEventName)
      // A balance of exactly 150 counts as enough. A balance of 149.99 falls through to the
      // funding-source check, and if eligible sources exist, nothing further happens.
      if (viewModel.availableBalance >= BigDecimal(150)) {
        launchNextFlow()
      } else if (!viewModel.hasEligibleFundingSources) {
        accountConnectionViewModel.initiateAccountConnectionFlow()
      }
    }
    CustomAlertAction.SECONDARY_ACTION -> {
      val eventName = (result.second as ZenrilorWalletCardSetupTopUpScreen.TopUpSettingsViewModel.TopUpWarningAlertContext).secondaryButtonEventName
      logEvent(eventName!!)
      val fundingSourceId = dataManager.walletCardAccount?.topUpFundingSourceId
      if (!fundingSourceId.isNullOrBlank()) {
        updateTopUpFundingSourceForWalletCardAccount(null)
      } else {
        launchNextFlow()
      }
    }
    CustomAlertAction.DISMISS_ACTION -> {
      val bottomSheetDismissEventName = (result.second as ZenrilorWalletCardSetupTopUpScreen.TopUpSettingsViewModel.TopUpWarningAlertContext).bottomSheetDismissEventName
      if (bottomSheetDismissEventName != null) {
        logEvent(bottomSheetDismissEventName)
      }
    }
  }
}
