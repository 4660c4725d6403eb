package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils

/**
 * Handles a tap on the feature with the given name.
 */
fun GroupScreenFragment.handleFeatureTap(feature: String) {
    // Unknown feature names do nothing; charts use the group id from the navigation key.
    when (feature) {
        "add_dummy_users_empty_group_prompt" -> launchAddPlaceholder()
        "currency_conversion" -> showConvertCurrenciesAlert()
        "charts" -> ProFeatureUtils.loadCharts(requireActivity(), ProFeatureUtils.ChartType.GROUP, navigation.key.groupId)
    }
}
