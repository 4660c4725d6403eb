/*
 * Turns an invite code from the navigation key into the next screen or dialog. onCreate injects
 * dependencies, inflates the layout and calls handleInviteCode, which either finishes at once or
 * shows a loading overlay and fetches the invite through CoreApi. processInviteData then picks one
 * outcome: an error dialog, a redirect link, a group invite path, the dashboard, or a
 * merge-account alert. The alert's answer comes back through alertResult, where the primary button
 * calls mergeAccounts and the secondary button falls back to the invite link or the invite
 * acceptance screen. Most UI steps are wrapped in launchWhenResumed.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.GroupInviteData
import com.Zenrilor.ZenrilorMobile.data.InviteData
import com.Zenrilor.ZenrilorMobile.databinding.ActivityInviteHandlingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AlertData
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.InviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.InviteHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.MergeInviteAlertContext
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableDataRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableGroup
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.replaceRoot
import dev.enro.core.result.registerForNavigationResult
import javax.inject.Inject

/**
 * Navigation destination for InviteHandlingNavigationKey; its only UI is a loading overlay over
 * the inflated layout, plus dialogs and alerts.
 */
@NavigationDestination(InviteHandlingNavigationKey::class)
class InviteHandlingActivity : AppCompatActivity() {

    /**
     * Used only after a successful merge, to request a foreground sync.
     */
    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    /**
     * Assigned in onCreate before handleInviteCode runs; showLoadingView reads binding.mainLayout,
     * so no loading overlay may be requested before that.
     */
    private lateinit var binding: ActivityInviteHandlingLayoutBinding

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Null when no overlay is shown; showLoadingView sets it and hideLoadingView removes it and
     * clears it.
     */
    private var loadingView: LoadingView? = null

    /**
     * The key supplies inviteCode, inviteUri and attributionParam, which are read throughout and
     * passed to every API call and follow-up key.
     */
    private val navigation by navigationHandle<InviteHandlingNavigationKey>()

    /**
     * Receives the button pressed on the alert presented in showInvitePrompt; the second element
     * is cast to MergeInviteAlertContext, so any alert presented through this registration must
     * carry that context type or the cast throws.
     */
    private val alertResult by registerForNavigationResult<Pair<CustomAlertAction, Parcelable>>(onResult = { result ->
        when (result.first) {
            CustomAlertAction.PRIMARY_ACTION -> {
                val alertContext = result.second as MergeInviteAlertContext
                // Event names come from the alert context, so this handler logs whatever names
                // showInvitePrompt put there, tagged with the group id and attribution.
                eventTracking.logEvent(TrackingEvent(alertContext.primaryButtonEventName)
                    .setGroupId(alertContext.inviteGroupId)
                    .setSharedVia(navigation.key.attributionParam)
                )
                // The overlay is shown before the request; mergeAccounts hides it in both its
                // success and failure callbacks.
                showLoadingView(getString(R.string.merging))
                mergeAccounts()
            }
            CustomAlertAction.SECONDARY_ACTION -> {
                val alertContext = result.second as MergeInviteAlertContext
                eventTracking.logEvent(TrackingEvent(alertContext.secondaryButtonEventName)
                    .setGroupId(alertContext.inviteGroupId)
                    .setSharedVia(navigation.key.attributionParam)
                )

                // Declining reopens the original invite link if the key carried one; otherwise it
                // opens invite acceptance under a dashboard root, where the email comes from the
                // alert context and may be a phone number for phone invites.
                val inviteCodeUri = navigation.key.inviteUri
                if(inviteCodeUri != null) {
                    UIUtilities.launchOptionalApplinkInBrowser(this@InviteHandlingActivity, Uri.parse(inviteCodeUri))
                } else {
                    replaceRootNavigation(NavigationKeyRequest(
                        InviteAcceptanceNavigationKey(
                            navigation.key.inviteCode,
                            alertContext.inviteName,
                            alertContext.inviteEmail,
                            alertContext.inviteGroupName,
                            navigation.key.attributionParam
                        )
                    ))
                }
            }
            CustomAlertAction.DISMISS_ACTION -> {
                // Nothing to do!
            }
        }
    })

    /**
     * Fetches the invite; on failure the overlay is hidden and an error dialog is shown, whose OK
     * button closes this destination.
     */
    private fun getInviteData() {
        val inviteCode = navigation.key.inviteCode!!
        coreApi.getInviteData(inviteCode, navigation.key.attributionParam, object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // A response without an "invite" entry is reported as an invalid invite code.
                processInviteData(responseData["invite"] as InviteData?)
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                hideLoadingView()
                showErrorAlert(errorMessage)
            }
        })
    }

    /**
     * Entry point, called once from onCreate.
     */
    private fun handleInviteCode() {
        val inviteCode = navigation.key.inviteCode
        val inviteUri = navigation.key.inviteUri
        // The code must be non-blank, or the activity finishes with no UI. The
        // `!!` in getInviteData and mergeAccounts relies on this check.
        if(inviteCode.isNullOrBlank()) {
            finish()
        } else {
            showLoadingView()
            getInviteData()
        }
    }

    /**
     * Deferred like the other UI steps; when no overlay exists the null-safe call does nothing and
     * the field stays null.
     */
    private fun hideLoadingView() {
        launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * On success, it requests a foreground refresh, hides the overlay and closes this destination;
     * failure keeps it open behind an error dialog.
     */
    private fun mergeAccounts() {
        val inviteCode = navigation.key.inviteCode!!
        coreApi.mergeAccounts(inviteCode, attributionParam = navigation.key.attributionParam,
            callback = object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {

                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)

                    hideLoadingView()
                    navigation.close()
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    hideLoadingView()
                    showErrorAlert(errorMessage)
                }
            })
    }

    /**
     * Branches are checked in order, so a non-empty redirectUri wins even when the invite also has
     * a group. A group invite for a signed-in user whose email matches inviteEmail loads that
     * group by id; a different email goes to group invite acceptance under a dashboard root; a
     * signed-out user gets the acceptance screen in place of this activity. Invites without a
     * group either prompt a merge, reset to the dashboard, or open invite acceptance.
     */
    private fun processInviteData(inviteData: InviteData?) {
        launchWhenResumed {
            hideLoadingView()
            if (inviteData == null) {
                showErrorAlert(getString(R.string.invalid_invite_code_error_message))
            } else if(inviteData.redirectUri?.isNotEmpty() == true){
                UIUtilities.launchOptionalApplinkInBrowser(this@InviteHandlingActivity, Uri.parse(inviteData.redirectUri))
            } else if (inviteData.group != null) {
                val groupInviteData =
                    GroupInviteData().getGroupInviteDataFromGroup(this@InviteHandlingActivity, inviteData.inviteCode, inviteData.group)

                if (currentUserMetadata.isUserLoggedIn) {
                    val currentUser = dataManager.currentUser
                    // If there is no current user and the invite has no email, null equals null
                    // and the group is loaded directly.
                    val request = if (currentUser?.email != inviteData.inviteEmail) {
                        NavigationKeyRequest(
                            GroupInviteAcceptanceNavigationKey(
                                inviteData = groupInviteData,
                                inviteName = inviteData.inviteName,
                                inviteEmail = inviteData.inviteEmail,
                                attributionParam = navigation.key.attributionParam
                            )
                        )
                    } else {
                        LoadableDataRequest(LoadableGroup(groupInviteData.groupId.toLong()))
                    }
                    replaceRootNavigation(request)
                } else {
                    // Unlike the signed-in paths, this replaces only this destination instead of
                    // resetting the root.
                    navigation.replace(GroupInviteAcceptanceNavigationKey(
                        inviteData = groupInviteData,
                        inviteName = inviteData.inviteName,
                        inviteEmail = inviteData.inviteEmail,
                        attributionParam = navigation.key.attributionParam
                    ))
                }
            } else {
                if (currentUserMetadata.isUserLoggedIn) {
                    val currentUser = dataManager.currentUser
                    // A mismatched email, including a phone invite with no email, leads to the
                    // merge prompt.
                    if (currentUser?.email != inviteData.inviteEmail) {
                        showInvitePrompt(inviteData)
                    } else {
                        navigation.replaceRoot(DashboardNavigationKey())
                    }
                } else {
                    val request = NavigationKeyRequest(InviteAcceptanceNavigationKey(
                        inviteCode = navigation.key.inviteCode,
                        name = inviteData.inviteName,
                        email = inviteData.inviteEmail,
                        groupName = inviteData.group?.name,
                        attributionParam = navigation.key.attributionParam
                    ))
                    replaceRootNavigation(request)
                }
            }
        }
    }

    /**
     * Resets the stack to a new dashboard root and attaches the real request as an extra under the
     * literal key as spelled; whatever reads the extra must use the same string.
     */
    private fun replaceRootNavigation(navigationRequest: NavigationRequest) {
        val instruction = NavigationInstruction.ReplaceRoot(DashboardNavigationKey())
            .apply { extras.put("extra_navigion_request", navigationRequest) }
        navigation.executeInstruction(instruction)
    }

    /**
     * The dialog cannot be cancelled by back press or by tapping outside, so the OK button, which
     * closes this destination, is the only way out.
     */
    private fun showErrorAlert(errorMessage: String) {
        launchWhenResumed {
            MaterialDialog(this@InviteHandlingActivity).apply {
                cancelable(false)
                this.cancelOnTouchOutside(false)

                title(R.string.error)
                message(null, errorMessage)
                positiveButton(R.string.ok) {
                    navigation.close()
                }
            }.show()
        }
    }

    private fun showInvitePrompt(inviteData: InviteData) {
        launchWhenResumed {
            // A null or empty inviteEmail marks a phone invite: the phone icon and text are used
            // and senderInfo holds invitePhone.
            val isFromPhone = inviteData.inviteEmail.isNullOrEmpty()
            val icon = if (isFromPhone) R.drawable.ic_phone_to_email_merge_icon else R.drawable.ic_email_to_email_merge_icon
            var senderInfo = if (isFromPhone) inviteData.invitePhone else inviteData.inviteEmail
            val title = TextModel.LocalResource(R.string.invite_merge_account_prompt_text_snippet).bold()
            // Format arguments are the sender, the current user's email and the bold title
            // snippet; a null sender or email is shown as empty text.
            val body = TextModel.LocalResource(if (isFromPhone) R.string.invite_merge_account_prompt_phone_text else R.string.invite_merge_account_prompt_email_text,
                TextModel.Text(senderInfo.orEmpty()).bold(),
                TextModel.Text((dataManager.currentUser?.email).orEmpty()).bold(),
                title
            )
            val alertData =
                AlertData(
                    icon = icon,
                    title = TextModel.LocalResource(R.string.invite_merge_account_prompt_title),
                    message = body,
                    primaryButtonText = TextModel.LocalResource(
                        R.string.invite_merge_account_positive_button_text
                    ),
                    secondaryButtonText = TextModel.LocalResource(R.string.invite_merge_account_negative_button_text),
                    asBottomSheet = false,
                    alertContext = MergeInviteAlertContext(
                        primaryButtonEventName = "Acceptance: merge confirmed",
                        secondaryButtonEventName = "Acceptance: merge cancelled",
                        inviteName = inviteData.inviteName,
                        inviteEmail = senderInfo,
                        inviteGroupName = inviteData.group?.name,
                        inviteGroupId = inviteData.group?.id,
                        null
                    )
                )

            // The pressed button is delivered to alertResult.
            alertResult.present(CustomAlertNavigationKey(alertData))
        }
    }

    private fun showLoadingView(loadingText: String? = null) {
        // The text is resolved at once, defaulting to the generic loading string; only adding the
        // view is wrapped in launchWhenResumed.
        val text = loadingText ?: getString(R.string.loading)
        launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(this@InviteHandlingActivity, binding.mainLayout, text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before any code
        // reached from it or from handleInviteCode reads them.
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)

        binding = ActivityInviteHandlingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // No saved state is checked, so every onCreate, recreation included, starts the invite
        // lookup again.
        handleInviteCode()
    }
}
