/*
 * Builds a FeatureAdViewModel for the given GroupScreen, pairing the SavedStateHandle passed in
 * with that screen's feature availability.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel

internal class FeatureAdViewModelFactory(private val screen: GroupScreen) : (SavedStateHandle) -> ViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        return FeatureAdViewModel(savedStateHandle, screen.featureAvailability)
    }
}
