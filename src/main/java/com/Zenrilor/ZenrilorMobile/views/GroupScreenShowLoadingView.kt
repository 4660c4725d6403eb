/*
 * Adds a delayed loading overlay to a GroupScreen's root view and stores it in loadingView; a null
 * text falls back to the loading string resource.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal fun GroupScreen.showLoadingView(text: String?) {
    val loadingText = text ?: this.getString(R.string.loading)
    val activity = this.requireActivity()
    val rootView = this.binding.rootView

    loadingView = LoadingView.addLoadingViewToScreenWithDelay(activity, rootView, loadingText)
}
