/*
 * Creates the group settings ViewModel from the fragment's data manager and the group id carried
 * by its navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey

internal class GroupSettingsViewModelFactory(private val fragment: GroupSettingsFragment) : (SavedStateHandle) -> ViewModel {
	/**
	 * The SavedStateHandle argument is ignored, and the cast throws ClassCastException if the key
	 * is another type.
	 */
	override fun invoke(it: SavedStateHandle): ViewModel = GroupSettingsFragment.GroupSettingsViewModel(fragment.dataManager, (fragment.navigation.key as GroupSettingsNavigationKey).groupId)
}
