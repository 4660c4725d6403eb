/*
 * Shows a delayed loading view over the payment balance chooser's root layout.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal suspend fun PaymentBalanceChooserFragment.showLoadingViewAction(
    loadingText: String?
) {
    // The created view is stored in loadingView, and null text falls back to the generic loading
    // string.
    loadingView = LoadingView.addLoadingViewToScreenWithDelay(
        requireActivity(),
        binding.root,
        loadingText ?: getString(R.string.loading)
    )
}
