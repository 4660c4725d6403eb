/*
 * Waits until the screen's lifecycle is resumed, then opens group charts or the currency
 * conversion alert depending on the selected feature name.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils

internal class FeatureSelectedHandler(private val screen: GroupScreen) : (String) -> Unit {
    override fun invoke(featureName: String) {
        screen.lifecycleScope.launchWhenResumed {
            // Any other name does nothing; the charts branch casts the navigation key to
            // GroupDetailNavigationKey and throws if it is not one.
            if (featureName == "charts") {
                ProFeatureUtils.loadCharts(
                    screen.requireActivity(),
                    ProFeatureUtils.ChartType.GROUP,
                    (screen.navigation.key as GroupDetailNavigationKey).groupId,
                )
            } else if (featureName == "currency_conversion") {
                screen.showConvertCurrenciesAlert()
            }
        }
    }
}
