/*
 * Builds a FeatureAdViewModel from the supplied SavedStateHandle and the fragment's
 * featureAvailability, reading that property when each view model is created.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel

internal class FeatureAdViewModelFactory(
    private val fragment: GroupSettingsFragment,
): Function1<SavedStateHandle, ViewModel> {

    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        return FeatureAdViewModel(savedStateHandle, fragment.featureAvailability)
    }
}
