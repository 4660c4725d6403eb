/*
 * Removes the current user from the group on the settings screen, suspending on the API call while
 * a loading view is shown. An API failure or an unsuccessful response shows an error alert. On
 * success the group is deleted locally and the screen closes with a true result.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.result.closeWithResult

/**
 * Leaves the current group.
 */
internal suspend fun GroupSettingsFragment.performLeaveGroup() {
    showLoadingView(getString(R.string.group_settings_leaving_group))
    val coreApi = this.coreApi
    val groupId = (navigation.key as GroupSettingsNavigationKey).groupId

    val removeUserResponse =
        coreApi.removeUserFromGroup(groupId, dataManager.requireCurrentUser().personId.toLong())

    if (removeUserResponse is CoreApi.ApiResponse.Failure) {
        UIUtilities.showErrorAlert(requireActivity(), removeUserResponse.errorMessage)
    } else if (removeUserResponse is CoreApi.ApiResponse.Success) {
        // Only a value of true under "success" counts as success; a missing key or any other value
        // shows the generic error.
        if (removeUserResponse.responseData["success"] == true) {
            dataManager.deleteGroup(groupId)
            navigation.closeWithResult(true)
        } else {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
        }
    }

    // Runs after every branch, including after the screen is closed.
    hideLoadingView()
}
