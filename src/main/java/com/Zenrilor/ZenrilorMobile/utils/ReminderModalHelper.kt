/*
 * Shows the send-reminder dialog for a friend or a group and handles its two actions. Sending
 * through the app passes a SendReminderNavigationKey to the caller's callback. The more-options
 * action asks CoreApi for a reminder link, builds the note from it and opens the Android share
 * sheet. The two public entry points differ only in dialog mode, note inputs and recipients, and
 * both use the same link-fetch and share-sheet steps.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.launchShareSheetWithListener
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.services.ReminderSentViaBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.views.SendReminderDialogFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi

object ReminderModalHelper {

    /**
     * Shared helper to fetch the reminder app link and launch the Android share sheet.
     */
    private fun fetchAppLinkAndLaunchShareSheet(
        fragment: Fragment,
        coreApi: CoreApi,
        recipientIds: ArrayList<Long>,
        groupId: Long?,
        buildNote: (String?) -> String,
    ) {
        // The request body always has recipients. group_id is added only when a group is given, so
        // friend reminders send recipients alone.
        val params = HashMap<String, Any>()
        params["recipients"] = recipientIds
        if (groupId != null) {
            params["group_id"] = groupId
        }
        // The loading view is attached to the activity's content root, not the fragment's own
        // view. handleShareSheetResult removes it once the request finishes, whether it succeeds
        // or fails.
        val rootContainer = fragment.requireActivity()
            .findViewById<ViewGroup>(android.R.id.content)
        val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
            fragment,
            rootContainer,
            fragment.getString(R.string._in_progress, fragment.getString(R.string.loading))
        )
        // Both callbacks end in the share sheet. On failure the note is built with a null link, so
        // the user can still share a reminder without one.
        coreApi.getReminderAppLink(params, object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // A missing or non-string url value becomes null instead of throwing.
                val url = responseData["url"] as? String
                handleShareSheetResult(fragment, buildNote(url), loadingView)
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleShareSheetResult(fragment, buildNote(null), loadingView)
            }
        })
    }

    private fun handleShareSheetResult(fragment: Fragment, note: String, loadingView: LoadingView) {
        // The API callback can arrive while the fragment is not resumed. launchWhenResumed holds
        // back both the loading-view removal and the share-sheet launch until the view lifecycle
        // is resumed.
        fragment.viewLifecycleOwner.launchWhenResumed {
            loadingView.removeFromScreen()
            // This is a plain-text share of the note, titled with the share_with string. The other
            // slots are null.
            val shareSheetData = ShareSheetData(
                note,
                null,
                "text/plain",
                fragment.getString(R.string.share_with),
                null,
                null
            )
            fragment.launchShareSheetWithListener(shareSheetData, ReminderSentViaBroadcastReceiver())
        }
    }

    fun showFriendReminderDialog(
        fragment: Fragment,
        dataManager: DataManager,
        coreApi: CoreApi,
        friendship: Friendship,
        onSendViaZenrilorNavigate: (SendReminderNavigationKey) -> Unit
    ) {
        val dialog = SendReminderDialogFragment.newInstance(
            SendReminderDialogFragment.DialogMode.FRIEND,
            friendship.person,
            object : SendReminderDialogFragment.DialogActionListener {
                override fun onSendViaZenrilorAction() {
                    val note = SendReminderHelper.getReminderNoteSW(dataManager, friendship, null, null)
                    // The checks run in order. An empty note shows the settled-up alert first, and
                    // only a non-empty note is then checked for a person with no personId.
                    // Navigation happens only when both checks pass.
                    if (TextUtils.isEmpty(note)) {
                        UIUtilities.showInfoAlert(
                            fragment.requireActivity(),
                            fragment.getString(R.string.you_are_all_settled_up_for_these_expenses)
                        )
                    } else if (friendship.person.personId == null) {
                        UIUtilities.showInfoAlert(
                            fragment.requireActivity(),
                            fragment.getString(R.string.this_person_is_not_yet_synced_to_our_server_please_sync_first)
                        )
                    } else {
                        onSendViaZenrilorNavigate(
                            SendReminderNavigationKey(
                                "friendship",
                                note,
                                personId = friendship.person.personId
                            )
                        )
                    }
                }

                override fun onMoreOptionsAction() {
                    // A friend reminder sends a single recipient, the person's id, and no group
                    // id.
                    fetchAppLinkAndLaunchShareSheet(
                        fragment, coreApi, arrayListOf(friendship.person.personId), null,
                    ) { url -> SendReminderHelper.getReminderNoteShareSheet(dataManager, friendship, null, null, url) }
                }
            }
        )
        // The dialog is shown on the child fragment manager, so it belongs to this fragment.
        dialog.show(fragment.childFragmentManager, "send_reminder_dialog")
    }

    fun showGroupReminderDialog(
        fragment: Fragment,
        dataManager: DataManager,
        coreApi: CoreApi,
        person: Person,
        repayment: GroupRepayment?,
        recipientIds: ArrayList<Long>,
        groupId: Long?,
        trackingScreen: String,
        onSendViaZenrilorNavigate: (SendReminderNavigationKey) -> Unit
    ) {
        val dialog = SendReminderDialogFragment.newInstance(
            SendReminderDialogFragment.DialogMode.GROUP,
            person,
            repayment,
            object : SendReminderDialogFragment.DialogActionListener {
                override fun onSendViaZenrilorAction() {
                    // Unlike the friend path, the note goes to the callback without an empty
                    // check. The caller's trackingScreen is used where the friend path passes the
                    // fixed string friendship.
                    val note = SendReminderHelper.getReminderNoteSW(dataManager, null, repayment, person)
                    onSendViaZenrilorNavigate(
                        SendReminderNavigationKey(
                            trackingScreen,
                            note,
                            groupId,
                            person.personId,
                            recipientIds
                        )
                    )
                }

                override fun onMoreOptionsAction() {
                    // Uses the recipient list and group id supplied by the caller for the link
                    // request.
                    fetchAppLinkAndLaunchShareSheet(
                        fragment, coreApi, recipientIds, groupId,
                    ) { url -> SendReminderHelper.getReminderNoteShareSheet(dataManager, null, repayment, person, url) }
                }
            }
        )
        dialog.show(fragment.childFragmentManager, "send_reminder_dialog")
    }
}
