/*
 * Maps a feature name to a FriendshipScreen action: loading the friend charts or showing the
 * currency conversion alert.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils

class FriendshipFeatureLauncher(private val screen: FriendshipScreen) : (String) -> Unit {
    override fun invoke(name: String) {
        // The action waits until the screen's lifecycle is resumed, so requireActivity and the
        // alert run only while the fragment is resumed. Names other than the two handled here do
        // nothing.
        screen.lifecycleScope.launchWhenResumed {
            when (name) {
                "charts" -> {
                    // Needs the screen's friendship to be set already, since the person id is read
                    // through it with !!.
                    ProFeatureUtils.loadCharts(
                        screen.requireActivity(),
                        ProFeatureUtils.ChartType.FRIEND,
                        screen.friendship!!.person.personId
                    )
                }
                "currency_conversion" -> screen.showConvertCurrenciesAlert()
            }
        }
    }
}
