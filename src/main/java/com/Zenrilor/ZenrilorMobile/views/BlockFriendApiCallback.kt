/*
 * Handles the server reply to a block-friend request for a FriendshipSettings screen. A failure,
 * or a success reply with no "metadata" key, dismisses the loading view and shows an error alert.
 * A success with metadata marks the block as in progress, saves the metadata, sets a fresh-start
 * flag and requests a foreground sync.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.web.CoreApi

class BlockFriendApiCallback(private val settings: FriendshipSettings) : CoreApi.ApiCallback {
    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        settings.dismissLoadingView()

        settings.requireActivity().let {
            UIUtilities.showErrorAlert(it, errorMessage)
        }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        if (responseData.containsKey("metadata")) {
            // The loading view is not dismissed on this path.
            settings.isBlockUserInProgress = true

            // A null metadata value passes the cast, but a value that is not a HashMap throws
            // ClassCastException here.
            @Suppress("UNCHECKED_CAST")
            settings.dataManager.saveMetadata(responseData["metadata"] as HashMap<String, Any>?)
            settings.freshStartAfterBlock = true

            // Sync the saved metadata in the foreground
            settings.jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
        } else {
            settings.dismissLoadingView()

            settings.requireActivity().let {
                UIUtilities.showErrorAlert(it, settings.getString(R.string.general_unknown_error))
            }
        }
    }
}
