package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

/**
 * Displays loading view with current state.
 *
 * @param state Loading state and loading text.
 */
private suspend fun ZenrilorWalletCardSetupTopUpScreen.updateLoadingState(state: Pair<Boolean, Int?>) {
  if (state.first) {
    if (loadingView == null) {
      // state.second must be non-null whenever state.first is true. An existing view is reused and
      // only its text changes.
      loadingView = LoadingView.addLoadingViewToScreenWithDelay(
        viewLifecycleOwner, binding.cardsSetupTopUpSettingsLayout, getString(state.second!!))
    } else {
      loadingView!!.setLoadingText(getString(state.second!!))
    }
  } else {
    loadingView?.removeFromScreen()
    // This is cleared so the next loading state creates a fresh view.
    loadingView = null
  }
}
