/*
 * Maps a feature name to its action: "charts" opens group charts for this group,
 * "currency_conversion" shows the convert-currencies alert, and any other name does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils

internal fun GroupScreen.runFeatureAction(featureName: String) {
    if (featureName == "charts") {
        ProFeatureUtils.loadCharts(
            requireActivity(),
            ProFeatureUtils.ChartType.GROUP,
            navigation.key.groupId
        )
    } else if (featureName == "currency_conversion") {
        showConvertCurrenciesAlert()
    }
}
