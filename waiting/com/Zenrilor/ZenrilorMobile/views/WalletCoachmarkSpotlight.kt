package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.spotlight.SpotlightManager
import kotlin.jvm.internal.Ref

internal class WalletCoachmarkSpotlight(
    private val fragment: BalancesOverviewFragment,
    private val swpFeatureId: String,
    private val title: Ref.IntRef,
    private val text: Ref.IntRef,
    private val buttonText: Ref.IntRef,
) {
    fun invoke() {
        // The refs are read only now, so values set after construction are the ones shown.
        SpotlightManager(fragment.zenrilorPayCoachmarkResult, fragment.prefs).addView(
            fragment.binding.toolbar.walletBalanceIcon,
            swpFeatureId,
            title.element,
            text.element,
            false,
            buttonText.element
        )
        // Skipped while the icon is already mid-layout; that pass will measure it anyway.
        if (!fragment.binding.toolbar.walletBalanceIcon.isInLayout) {
            // Ask for a layout pass so the spotlight can measure the wallet icon.
            fragment.binding.toolbar.walletBalanceIcon.requestLayout()
        }
    }
}
