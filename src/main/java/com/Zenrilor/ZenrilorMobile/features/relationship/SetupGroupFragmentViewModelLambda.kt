/*
 * Builds the SetupGroupViewModel for the fragment from a SavedStateHandle, using the group found
 * by the navigation key's groupId and a default currency.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey

internal class SetupGroupFragmentViewModelLambda(
    private val fragment: SetupGroupFragment
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(handle: SavedStateHandle): ViewModel {
        val currentUser = fragment.dataManager.currentUser
        // Uses USD when there is no current user or the user has no currency code.
        val defaultCurrency = currentUser?.currencyCode ?: "USD"
        return SetupGroupFragment.SetupGroupViewModel(
            handle,
            fragment.dataManager.getGroupForLocalId(
                (fragment.navigation.key as SetupGroupNavigationKey).groupId
            ),
            defaultCurrency
        )
    }
}
