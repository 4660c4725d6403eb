/*
 * Applies a loading state pair to the screen: true shows or relabels the loading view, false
 * removes it.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import kotlinx.coroutines.CoroutineScope

internal class LoadingViewUpdater(
    private val state: Pair<Boolean, Int?>,
    private val screen: ZenrilorWalletCardSetupTopUpScreen
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.run {
            if (this.first) {
                // When showing, second must be a non-null string resource id; the first true state
                // adds the view with a delay, later ones relabel it.
                if (screen.loadingView == null) {
                    screen.loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                        screen.getViewLifecycleOwner(),
                        screen.binding.cardsSetupTopUpSettingsLayout,
                        screen.getString(this.second!!)
                    )
                } else {
                    screen.loadingView!!.setLoadingText(screen.getString(this.second!!))
                }
            } else {
                screen.loadingView?.removeFromScreen()
                // Clearing it lets the next true state add a fresh view.
                screen.loadingView = null
            }
        }
    }
}
