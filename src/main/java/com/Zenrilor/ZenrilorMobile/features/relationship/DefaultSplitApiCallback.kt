package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.CoreApi

internal class DefaultSplitApiCallback(private val fragment: GroupSettingsFragment, private val originalSplitData: DefaultSplitData?) : CoreApi.ApiCallback {
	override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
		// Roll back the optimistic update before reporting the error
		fragment.viewModel.updateDefaultSplit(originalSplitData)
		// The alert is skipped if the fragment is no longer attached when the response arrives.
		fragment.activity?.let { UIUtilities.showErrorAlert(it, errorMessage) }
	}

	override fun onSuccess(responseData: Map<String, Any?>) {
		// Safe cast gives null when the key is missing or holds something other than a Group.
		val group = responseData["group"] as? Group
		if (group != null) {
			fragment.dataManager.saveGroup(group)
			fragment.showUpdateMessage("Default split saved")
		} else {
			// A success response without a Group is treated as failure, so the optimistic split is
			// rolled back too.
			onFailure(fragment.activity?.getString(R.string.general_unknown_error).orEmpty(), null)
		}
	}
}
