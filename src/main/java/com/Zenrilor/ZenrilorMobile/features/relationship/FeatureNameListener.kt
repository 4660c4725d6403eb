/*
 * Opens the default split settings dialog only when the feature name is exactly "default_splits";
 * other names are ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

internal class FeatureNameListener(private val fragment: GroupSettingsFragment): Function1<String, Unit> {
    override fun invoke(featureName: String) {
        if (featureName == "default_splits") {
            fragment.launchDefaultSplitSettingsDialog()
        }
    }
}
