/*
 * Adds a delayed loading view to the binding's root view, tied to the activity lifecycle, and
 * stores it in loadingView. A null text uses the default loading string.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

private fun GroupScreenFragment.showLoadingView(text: String?) {
    loadingView = LoadingView.addLoadingViewToScreenWithDelay(
        lifecycleOwner = requireActivity(),
        rootView = binding.rootView,
        loadingViewText = text ?: getString(R.string.loading)
    )
}
