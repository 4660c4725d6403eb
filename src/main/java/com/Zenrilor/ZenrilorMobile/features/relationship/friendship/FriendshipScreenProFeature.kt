/*
 * Routes a pro feature id selected on the friendship screen to its action: opening friend charts
 * or showing the currency-conversion alert.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils

/**
 * ###############################################################################################
 *
 * Pro Feature Logic
 *
 * ###############################################################################################
 */
fun FriendshipScreen.onProFeatureSelected(featureId: String) {
    // Ids not listed here fall through the when without effect, just like the explicit carousel
    // entry.
    when (featureId) {
        "charts" -> ProFeatureUtils.loadCharts(
            requireActivity(),
            ProFeatureUtils.ChartType.FRIEND,
            friendship.person.personId
        )
        "currency_conversion" -> showConvertCurrenciesAlert()
        // Nothing to do for this feature on this screen
        "pro_duo_carousel_button" -> {}
    }
}
