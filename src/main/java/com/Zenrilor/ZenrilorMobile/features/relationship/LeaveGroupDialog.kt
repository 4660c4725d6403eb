/*
 * Fills a dialog builder that asks the user to confirm leaving the group. Confirming logs a
 * tracking event and passes the work to the leave-button holder, and cancel adds a plain negative
 * button.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

/**
 * The dialog builder for leave group.
 */
internal class LeaveGroupDialog(
    private val fragment: GroupSettingsFragment,
    private val holder: GroupSettingsFragment.LeaveButtonCellGroupHolder
) : (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(show: MaterialDialogShim.CompatBuilder) {
        show.title(R.string.leave_group)
        show.message(R.string.leave_group_text)
        show.positiveButton(R.string.group_settings_leave_group_button) { _ ->
            fragment.logEvent(TrackingEvent("Group: leave group confirmed"))
            // Hands the leave request to the holder instead of calling the fragment directly.
            holder.performLeaveGroup()
        }
        show.negativeButton(R.string.cancel_button)
    }
}
