/*
 * Shows, updates or removes the loading overlay from a pair of a visible flag and an optional
 * string resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

private fun ZenrilorWalletScreen.updateLoadingState(loadingState: Pair<Boolean, Int?>) {
    if (loadingState.first) {
        // The view is created once and then reused, and the id must be non-null whenever the flag
        // is true.
        if (loadingView == null) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.walletUI,
                getString(loadingState.second!!)
            )
        } else {
            loadingView!!.setLoadingText(getString(loadingState.second!!))
        }
    } else {
        loadingView?.removeFromScreen()
        // Clearing the field lets the next true state create a new view.
        loadingView = null
    }
}
