/*
 * Handles the server reply to switching simplify debts for a group. Failures are shown for the
 * switch and its requested state once the fragment is resumed; a reply lacking a Group under
 * "group" counts as a failure too. On success the returned group is saved, the switch re-enabled,
 * the view model refreshed and an on or off message shown according to isChecked.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.web.CoreApi

internal class SimplifyDebtsCheckedCallback(
    private val fragment: GroupSettingsFragment,
    private val compoundButton: CompoundButton,
    private val holder: GroupSettingsFragment.SimplifyDebtsViewHolder,
    private val isChecked: Boolean,
): CoreApi.ApiCallback {

    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        fragment.lifecycleScope.launchWhenResumed { fragment.showSimplifyDebtsFailure(compoundButton, holder, isChecked, errorMessage) }
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        val group = responseData["group"] as? Group

        group?.let {
            fragment.dataManager.saveGroup(it)

            // The group is saved even when the fragment is detached; only the UI steps below are
            // skipped.
            if (!fragment.isAdded) { return }

            fragment.lifecycleScope.launchWhenResumed { compoundButton.isEnabled = true }
            fragment.viewModel.refreshGroup()
            val message = if (isChecked) {
                fragment.getString(R.string.group_settings_simplify_debts_turned_on_alert)
            } else {
                fragment.getString(R.string.group_settings_simplify_debts_turned_off_alert)
            }

            fragment.showUpdateMessage(message)
        } ?: run {
            onFailure(compoundButton.context.getString(R.string.general_unknown_error), null)
        }
    }

}
