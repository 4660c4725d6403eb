/*
 * Handles the server reply after the default split is changed. On success with a group, it saves
 * the group and builds an equally or unequally label from the current user's member entry. On the
 * main dispatcher it then removes the loading view, rewrites the auto-split subtitle and shows the
 * updated toast. A reply without a group goes to the failure path, which removes the loading view
 * and shows an error alert.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultSplitSettingCallback(
    private val loadingView: LoadingView,
    private val fragment: ZenrilorWalletCardDetailsFragment
) : CoreApi.ApiCallback {
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        loadingView.removeFromScreen()
        UIUtilities.showErrorAlert(fragment.requireActivity(), errorMessage)
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        val group = responseData["group"] as? Group
        if (group != null) {
            fragment.dataManager.saveGroup(group)
            // The current user's default split in the saved group decides the label shown.
            val member = group.members?.firstOrNull {
                it.person == fragment.dataManager.currentUser
            }
            // A member with no default split, or no member for the current user, counts as an
            // equal split.
            val defaultSplitType = member?.defaultSplit?.defaultSplitType
                ?: AddExpenseSplitFragment.SplitType.EQUAL.value
            val splitTypeLabel = if (defaultSplitType == AddExpenseSplitFragment.SplitType.EQUAL.value) {
                fragment.getString(R.string.equally)
            } else {
                fragment.getString(R.string.unequally)
            }
            // The view and toast updates run in the fragment's lifecycle scope on the main
            // dispatcher, so they are dropped if that scope is already cancelled.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                loadingView.removeFromScreen()
                fragment.binding.changeAutoSplit.subTitleLabel.text =
                    fragment.getString(R.string.auto_split_type_group, splitTypeLabel, group.name)
                // Both flags are true here, while the menu-driven reload sets only the first.
                fragment.viewModel.showSplitSettingToast = ZenrilorWalletCardDetailsFragment.ZenrilorWalletCardDetailsViewModel.ShowSplitSettingToast(true, true)
                fragment.showSplitUpdatedToast()
            }
            return
        }
        // This line is reached when the "group" key is missing or holds something other than a
        // Group.
        loadingView.removeFromScreen()
        onFailure(fragment.getString(R.string.general_unknown_error), null)
    }
}
