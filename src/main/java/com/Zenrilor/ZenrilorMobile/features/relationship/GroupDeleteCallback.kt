package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import androidx.lifecycle.lifecycleScope
import dev.enro.core.result.closeWithResult

/**
 * The callback class for the api delete group call.
 */
class GroupDeleteCallback(private val fragment: GroupSettingsFragment) :
    CoreApi.ApiCallback {
    /**
     * Called when the call fails. Once resumed, hides the loading view and shows the error.
     */
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        // Waits until the fragment is resumed, because requireActivity throws while it is
        // detached.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.hideLoadingView()
            UIUtilities.showErrorAlert(fragment.requireActivity(), errorMessage)
        }
    }

    /**
     * Called when the call succeeds. Hides the loading view, deletes the group locally and closes with a result.
     */
    override fun onSuccess(responseData: Map<String, Any?>) {
        // The as? cast yields null for a missing or non-Boolean value, which goes to onFailure
        // with a generic message.
        if (responseData["success"] as? Boolean == true) {
            fragment.hideLoadingView()
            fragment.dataManager.deleteGroup((fragment.navigation.key as GroupSettingsNavigationKey).groupId)
            fragment.navigation.closeWithResult(true)
        } else {
            onFailure(fragment.getString(R.string.general_unknown_error), null)
        }
    }
}
