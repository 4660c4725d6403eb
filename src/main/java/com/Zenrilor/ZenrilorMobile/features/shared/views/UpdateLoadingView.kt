/*
 * Adds, relabels or removes the loading view from a shown flag and a text resource id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

fun ConnectedAccountsSettings.updateLoadingView(isLoadingViewShown: Pair<Boolean, Int?>) {
    // A true flag needs a non-null resource id, or the !! throws.
    if (isLoadingViewShown.first) {
        if (loadingView == null) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                this.viewLifecycleOwner,
                binding.fundingSourceSettingsLayout,
                getString(isLoadingViewShown.second!!)
            )
        } else {
            loadingView!!.setLoadingText(getString(isLoadingViewShown.second!!))
        }
    } else {
        loadingView?.removeFromScreen()
        // Cleared so the next show adds a new view instead of relabeling the removed one.
        loadingView = null
    }
}
