/*
 * Pushes a root search destination onto the fragment's navigation when invoked with the matching
 * feature name.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import dev.enro.core.push

internal class SearchNavigationAction(
    private val featureName: String?,
    private val fragment: BalancesOverviewFragment,
) {
    fun invoke() {
        // Only the exact string "search" navigates; a null featureName or any other value makes
        // invoke do nothing.
        if (featureName == "search") {
            fragment.navigation.push(RootSearchNavigationKey())
        }
    }
}
