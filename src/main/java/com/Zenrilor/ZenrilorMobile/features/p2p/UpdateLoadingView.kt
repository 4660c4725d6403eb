/*
 * Shows, relabels or removes the loading view, based on a visibility flag and an optional string
 * resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal fun SelectPaymentFundingSource.updateLoadingView(showLoading: Pair<Boolean, Int?>) {
    if (showLoading.first) {
        if (loadingView == null) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.mainLayout,
                getString(showLoading.second!!)
            )
        } else {
            loadingView!!.setLoadingText(getString(showLoading.second!!))
        }
    } else {
        loadingView?.removeFromScreen()
        // Cleared so that the next true call adds a new view instead of relabelling the removed
        // one.
        loadingView = null
    }
}
