/*
 * Drives one loading overlay from a pair of a show flag and a string resource id for its text,
 * keeping the view in the shared reference between calls.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import kotlin.jvm.internal.Ref

suspend fun ZenrilorWalletCardTopUpSettingsFragment.loadingStateCollector(
    state: Pair<Boolean, Int>,
    loadingView: Ref.ObjectRef<LoadingView?>,
) {
    if (state.first) {
        val currentLoadingView = loadingView.element
        // A view already on screen only gets new text.
        if (currentLoadingView == null) {
            loadingView.element =
                LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.topUpSettingsLayout,
                    getString(state.second),
                )
        } else {
            currentLoadingView.setLoadingText(getString(state.second))
        }
    } else {
        loadingView.element?.removeFromScreen()
        // So the next shown state adds a new view.
        loadingView.element = null
    }
}
