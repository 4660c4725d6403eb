/*
 * Adds a delayed loading indicator over the group screen's root view and keeps it in loadingView;
 * null text shows the generic loading string.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal fun GroupScreen.addLoadingView(text: String?) {
    val message: String = text ?: getString(R.string.loading)
    loadingView = LoadingView.addLoadingViewToScreenWithDelay(
        requireActivity(),
        binding.rootView,
        message
    )
}
