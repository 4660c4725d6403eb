/*
 * Swaps the screen's loading overlay: it removes any current one, then adds a delayed one only
 * when first is true.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView

internal fun ZenrilorCardsScreen.updateLoadingView(loadingDataPair: Pair<Boolean, Int?>) {
    this.loadingView?.removeFromScreen()
    this.loadingView = if (loadingDataPair.first) {
        LoadingView.addLoadingViewToScreenWithDelay(
            viewLifecycleOwner,
            binding.root,
            this.getString(loadingDataPair.second!!)
        )
    } else {
        null
    }
}
