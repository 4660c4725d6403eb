/*
 * Drives the screen's loading view from a pair holding a show flag and a string resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

fun ImportedTransactionsViewAllScreen.updateLoadingState(state: kotlin.Pair<Boolean, Int?>) {
    val show = state.first
    if (show) {
        // When showing, the id must be non-null; the first show adds the view through the delayed
        // helper, and later ones only change its text.
        if (loadingView == null) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(state.second!!))
        } else {
            loadingView!!.setLoadingText(getString(state.second!!))
        }
    } else {
        loadingView?.removeFromScreen()
        // Cleared so that the next show creates a fresh view.
        loadingView = null
    }
}
