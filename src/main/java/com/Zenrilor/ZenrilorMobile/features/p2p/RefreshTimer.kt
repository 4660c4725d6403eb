package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.CountDownTimer

/**
 * Fires once after 250 ms; the 50 ms ticks do nothing, only onFinish acts.
 */
internal class RefreshTimer(
private val screen: ZenrilorP2PDepositFundsFlowScreen): CountDownTimer(250, 50) {
  override fun onTick(millisUntilFinished: Long) {}

  // Shows the loading animation only if funding sources are still not loaded after the delay.
  override fun onFinish() {
    if (screen.viewModel.inEditMode.value == false && screen.viewModel.fundingSourceOptionsForFlow.value?.loaded != true) {
      screen.showFundingSourcesLoadingAnimation()
    }
  }
}
