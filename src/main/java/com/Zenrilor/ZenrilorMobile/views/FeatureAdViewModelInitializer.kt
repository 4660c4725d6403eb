/*
 * Builds a FeatureAdViewModel from the saved state handle it receives. It passes along the feature
 * availability read from the FriendshipScreen given at construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel

class FeatureAdViewModelInitializer(private val screen: FriendshipScreen) : (SavedStateHandle) -> ViewModel  {
    override fun invoke(savedState: SavedStateHandle) =
        FeatureAdViewModel(savedState, screen.featureAvailability)
}
