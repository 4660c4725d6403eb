/*
 * Shows, retitles or removes the fragment's loading view from an (isLoading, string resource id)
 * pair, creating the view the first time it is needed.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal fun PaymentDetailsFragment.updateLoadingView(loadingPair: Pair<Boolean, Int?>) {
    val (isLoading, loadingString) = loadingPair
    if (isLoading) {
        if (loadingView == null) {
            // loadingString must not be null whenever isLoading is true, or the !! throws here and
            // on the retitle path.
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.mainLayout, getString(loadingString!!))
        } else {
            loadingView!!.setLoadingText(getString(loadingString!!))
        }
    } else {
        loadingView?.removeFromScreen()
        // Clearing the field lets the next loading state create a new view.
        loadingView = null
    }
}
