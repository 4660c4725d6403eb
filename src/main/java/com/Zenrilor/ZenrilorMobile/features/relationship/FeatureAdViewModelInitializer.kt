/*
 * Creates a FeatureAdViewModel from a SavedStateHandle and the fragment's featureAvailability.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel

class FeatureAdViewModelInitializer(private val fragment: SetupGroupFragment) : Function1<SavedStateHandle, ViewModel> {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        // featureAvailability is read at call time, so the fragment must already provide it here.
        return FeatureAdViewModel(savedStateHandle, fragment.featureAvailability)
    }
}
