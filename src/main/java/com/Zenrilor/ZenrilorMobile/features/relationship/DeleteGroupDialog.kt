/*
 * Fills a dialog builder that asks the user to confirm deleting the current group. Confirming logs
 * a tracking event, shows a loading view and starts the delete request, and a GroupDeleteCallback
 * handles the result.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

/**
 * The dialog builder for delete group.
 */
internal class DeleteGroupDialog(
    private val fragment: GroupSettingsFragment
) : (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(show: MaterialDialogShim.CompatBuilder) {
        show.title(R.string.delete_group)
        show.message(R.string.are_you_absolutely_sure_you_want_to_delete_this_group)
        show.positiveButton(R.string.ok) { _ ->
            fragment.logEvent(TrackingEvent("Group: delete group confirmed"))
            fragment.showLoadingView(fragment.getString(R.string.deleting))
            // The group id is read from the navigation key, which must be a
            // GroupSettingsNavigationKey or the cast throws.
            fragment.coreApi.deleteGroup(
                (fragment.navigation.key as GroupSettingsNavigationKey).groupId,
                GroupDeleteCallback(fragment)
            )
        }

        show.negativeButton(R.string.cancel_button)
    }
}
