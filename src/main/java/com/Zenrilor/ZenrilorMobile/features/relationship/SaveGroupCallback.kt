package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.closeWithResult

/**
 * This class implements the {@code ApiCallback} callback interface with callbacks that are
 * invoked during the process of saving a group.
 */
class SaveGroupCallback(
    private val loadingView: LoadingView,
    private val fragment: ZenrilorCustomizeGroupFragment
) : CoreApi.ApiCallback {
    /**
     * The loading view is removed first on every path, before any alert is shown.
     */
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {

        // remove the loading view
        loadingView.removeFromScreen()

        // show an error alert notifying the user that a failure occurred
        if(errorMessage.isEmpty())
            UIUtilities.showErrorAlert(fragment.requireActivity())
        else
            UIUtilities.showErrorAlert(fragment.requireActivity(), errorMessage)
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        // save the updated metadata
        val group = responseData["group"] as? Group
        // Both entries use as?, so a missing or mistyped value becomes null and is skipped rather
        // than throwing.
        val metadata = responseData["metadata"] as? HashMap<String, Any>
        // Metadata is saved even when the response carries no group.
        if (metadata != null) {
            fragment.dataManager.saveMetadata(metadata)
        }

        // update the group in the datastore
        if (group != null) {
            fragment.dataManager.saveGroup(group)

            // dismiss the loading view
            loadingView.removeFromScreen()

            // close with the edited group's id, or show the saved group
            val groupId = fragment.navigation.key.groupId
            // A non-null key id marks an edit, and the caller receives that id as a Long.
            // Otherwise the id of the newly saved group from the response is shown.
            if (groupId != null) {

                // since we are editing the group, go back to the previous screen
                fragment.navigation.closeWithResult(groupId.toLong())
            } else {
                fragment.showGroup(group.groupId.toLong())
            }
        } else {
            // dismiss the loading overlay
            loadingView.removeFromScreen()

            // no group available in the response, so show a failure message
            UIUtilities.showErrorAlert(fragment.requireActivity())
        }
    }
}
