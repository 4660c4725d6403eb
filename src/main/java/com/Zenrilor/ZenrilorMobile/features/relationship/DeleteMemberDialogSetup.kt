/*
 * Configures the remove-member confirmation dialog from the given title and message resources.
 * Cancelling only logs a tracking event. Confirming logs one, then shows a loading view, asks the
 * server to remove the person from the group, updates local data or shows an error, and hides the
 * loading view.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.result.closeWithResult
import kotlinx.coroutines.launch

internal class DeleteMemberDialogSetup(
    private val title: Int,
    private val content: Int,
    private val person: Person,
    private val fragment: GroupSettingsFragment
): Function1<MaterialDialogShim.CompatBuilder, Unit> {

    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(title)
        builder.message(content)
        builder.positiveButton(R.string.ok, click = fun(_) {
                val event = TrackingEvent("Group: remove member confirmed")
                event.friendId = person.personId
                fragment.logEvent(event)
                // The network call suspends, so it runs in the fragment's lifecycleScope, which is
                // cancelled when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.showLoadingView(
                        fragment.getString(R.string._in_progress, fragment.getString(R.string.removing)),
                    )

                    // The group id comes from the navigation key, which must be a
                    // GroupSettingsNavigationKey for the cast to succeed; the person id is
                    // converted to Long.
                    val r = fragment.coreApi.removeUserFromGroup(
                        (fragment.navigation.key as GroupSettingsNavigationKey).groupId,
                        person.personId.toLong()
                    )
                    when (r) {
                        is CoreApi.ApiResponse.Failure -> {
                            UIUtilities.showErrorAlert(fragment.requireActivity(), r.errorMessage)
                        }
                        is CoreApi.ApiResponse.Success -> {
                            // Only a Boolean true under "success" counts; a missing key or any
                            // other value falls through to the unknown-error alert.
                            if (r.responseData["success"] == true) {
                                // Removing oneself means leaving the group, so the whole group is
                                // dropped locally and the settings screen closes with a true
                                // result instead of only updating the member list.
                                if (person == fragment.dataManager.getCurrentUser()) {
                                    fragment.dataManager.deleteGroup(
                                        (fragment.navigation.key as GroupSettingsNavigationKey).groupId
                                    )
                                    fragment.navigation.closeWithResult(true)
                                } else {
                                    fragment.dataManager.removeGroupMember(
                                        (fragment.navigation.key as GroupSettingsNavigationKey).groupId,
                                        person
                                    )
                                }
                            } else {
                                UIUtilities.showErrorAlert(
                                    fragment.requireActivity(),
                                    fragment.getString(R.string.general_unknown_error)
                                )
                            }
                        }
                    }
                    // Runs after either response branch, so the loading view is hidden on failure
                    // as well as on success.
                    fragment.hideLoadingView()
                }
            }
        )
        builder.negativeButton(R.string.cancel_button, click = fun(_) {
            val event = TrackingEvent("Group: remove member cancelled")
            event.friendId = person.personId
            fragment.logEvent(event)
        })
    }

}
