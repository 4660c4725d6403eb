/*
 * Registers the toolbar's wallet balance icon as a spotlight target, then makes sure a layout pass
 * will follow.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.spotlight.SpotlightManager

internal class WalletCoachmarkSpotlight(
    private val fragment: BalancesOverviewFragment,
    private val swpFeatureId: String,
    private val title: Int,
    private val text: Int,
    private val buttonText: Int,
) {
    fun invoke() {
        // A fresh SpotlightManager is built on each invoke from the fragment's coachmark result
        // and prefs; the feature id, the Int title, text and button text values and a false flag
        // go straight to addView.
        SpotlightManager(fragment.zenrilorPayCoachmarkResult, fragment.prefs).addView(
            fragment.binding.toolbar.walletBalanceIcon,
            swpFeatureId,
            title,
            text,
            false,
            buttonText
        )
        // Skipped while the hierarchy is already mid-layout, since the icon is being laid out then
        // anyway.
        if (!fragment.binding.toolbar.walletBalanceIcon.isInLayout) {
            // Ask for a layout pass so the spotlight can measure the wallet icon.
            fragment.binding.toolbar.walletBalanceIcon.requestLayout()
        }
    }
}
