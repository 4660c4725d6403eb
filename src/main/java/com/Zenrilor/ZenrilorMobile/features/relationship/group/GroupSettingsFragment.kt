/*
 * Hosts the group settings screen as a Compose view and wires its callbacks to navigation,
 * tracking and the group view model. Dependencies are injected in onCreate before the view is
 * built, and the view model is created lazily from the injected factory on first access. User
 * actions push navigation keys; results come back through registered result channels and feed the
 * view model (new members, default split) or the pro pass flow. Feature availability decides which
 * rows and upsells show and which pro pass path a tap takes. The fragment registers itself as a
 * data manager delegate in onViewCreated and removes itself in onDestroyView.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupSettingsDialogCompose
import com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupSettingsScreen
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.compose.ScreenWithToolbar
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline5
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Binds this fragment to GroupSettingsNavigationKey, so navigation.key.groupId is the local group
 * id used for every pushed key and every tracking attribute.
 */
@NavigationDestination(GroupSettingsNavigationKey::class)
class GroupSettingsFragment : BaseNavigationFragment(), IZenrilorDataUpdates {

    /**
     * Filled by the activity subcomponent in onCreate; the viewModel delegate reads it only on
     * first access, so touching viewModel before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: GroupSettingsViewModel.Factory

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    /**
     * Public handle giving access to the key (groupId) and to push, present and close for this
     * destination.
     */
    val navigation by navigationHandle<GroupSettingsNavigationKey>()
    /**
     * Created through the injected factory on first read, so the first read has to come after
     * onCreate has injected the factory.
     */
    private val viewModel: GroupSettingsViewModel by enroViewModels {
        createWithFactory { viewModelFactory.create() }
    }
    /**
     * Built from the saved state handle and featureAvailability; accessFeature calls on it lead to
     * featureAdResult emissions, which onViewCreated observes to open the default split dialog.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            FeatureAdViewModel(savedStateHandle, featureAvailability)
        }
    }

    /**
     * Compares the returned split with the group's stored default by splitChoicesValue and calls
     * the API only when they differ, so picking the same split again sends no request. If no
     * default is stored, retrieved is null and any non-null new value counts as a change. Assumes
     * the first element of groupFlow's value is a Group; the cast throws otherwise.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> { result ->
        val newSplit = DefaultSplitData(dataManager, result.split)
        val retrievedDefaultSplit = DefaultSplitData.retrieveDefaultSplitData(
            dataManager,
            (viewModel.groupFlow.value.first as Group)
        )

        if (newSplit.splitChoicesValue != retrievedDefaultSplit?.splitChoicesValue) {
            viewModel.updateDefaultSplitWithApi(newSplit)
        }
    }

    /**
     * Converting to a set collapses duplicate selections before the view model updates membership.
     */
    private val addMemberResult by registerForNavigationResult<SelectPeopleResult> {
        viewModel.setNewGroupMembers(it.selectedPeople.toSet())
    }

    /**
     * Lazy so the navigation key is read only after the fragment is attached; callers derive
     * copies with a different fromScreen rather than changing this one.
     */
    private val trackingContext: ParcelableTrackingContext by lazy {
        ParcelableTrackingContext(
            fromScreen = "group_settings",
            groupId = navigation.key.groupId,
        )
    }

    /**
     * Runs when the web view flow returns. Status is re-read at that moment, so the sheet opens
     * only if the user subscribed and a non-blank pro pass id still applies to this group.
     */
    private val webViewResult by registerForNavigationResult<WebViewNavigationResult> {
        val currentRedeemProPassStatus = getCurrentRedeemProPassStatus()
        val shouldShowRedeemProPass = (
                !(currentRedeemProPassStatus?.proPassId.isNullOrBlank())
                )

        if (it == WebViewNavigationResult.SUBSCRIBED && shouldShowRedeemProPass) {
            // The non-null assertion holds because shouldShowRedeemProPass already required a
            // non-blank id.
            launchProPassRedemptionHalfSheet(proPassId = currentRedeemProPassStatus?.proPassId!!)
        }
    }

    /**
     * Returns the redeem feature only for a trip group with no attached pro pass while the feature
     * is visible; for example, a trip group with hasAttachedProPass false and visible true returns
     * the feature, while any other group type returns null. Assumes groupData currently holds a
     * GroupUiData; the cast throws otherwise.
     */
    private fun getCurrentRedeemProPassStatus(): GroupSettingsRedeemProPassFeatureStatus? {
        val group = viewModel.groupData.value as GroupUiData

        val redeemProPassFeature =
            featureAvailability.getGroupSettingsRedeemProPassFeature(navigation.key.groupId)

        if (Group.Type.fromString(group.groupType) == Group.Type.TRIP && !group.hasAttachedProPass && redeemProPassFeature.visible) {
            return redeemProPassFeature
        }

        return null
    }

    /**
     * Getter, so visibility is re-read on every access instead of being cached.
     */
    private val defaultSplitsAvailable
        get() =
            featureAvailability.getAdFeature("default_splits").visible

    /**
     * True only when the user is enrolled in transaction import and at least one imported source
     * exists; enrolled with zero sources gives false.
     */
    private val transactionImportsAvailable: Boolean
        get() {
            val isUserEnrolled = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).enabled
            val hasTxImportSources = viewModel.getImportedTransactionSources().isNotEmpty()
            return isUserEnrolled && hasTxImportSources
        }


    /**
     * Injection runs here because onCreate precedes onCreateView and onViewCreated, where the
     * injected fields and the view model are first used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose view fills its container, so the screen and the loading overlay cover the
        // whole fragment area.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // showSplitSettings and showImportSettings come from plain getters, not observed
            // state, so their values refresh only when this content recomposes.
            setContent {
                Box(modifier = Modifier.fillMaxSize()) {
                    // The back arrow closes this destination through enro rather than popping the
                    // fragment manager directly.
                    ScreenWithToolbar(
                        title = getString(R.string.group_settings),
                        onBackClick = { navigation.close() },
                        content = {
                            GroupSettingsScreen(
                                viewModel = viewModel,
                                dataManager = dataManager,
                                featureAvailability = featureAvailability,
                                fileManager = fileManager,
                                localGroupId = navigation.key.groupId,
                                youString = getString(R.string.you),
                                showSplitSettings = defaultSplitsAvailable,
                                showImportSettings = transactionImportsAvailable,
                                showExportData = viewModel.isInExportInSettingsCohort(),
                                onShowUpdateMessage = { showUpdateMessage(it) },
                                onGroupNameEditClick = { navigation.push(SetupGroupNavigationKey(groupId = navigation.key.groupId)) },
                                onAvatarClick = if (viewModel.isInGroupImageGalleryCohort()) {
                                    {
                                        // The avatar action is picked when composition runs: the
                                        // gallery cohort logs the tap and opens the image screen,
                                        // and other users get the same group setup screen as the
                                        // name edit.
                                        logEvent(TrackingEvent("Group: group avatar tapped"))
                                        navigation.push(GroupImageNavigationKey(navigation.key.groupId))
                                    }
                                } else {
                                    { navigation.push(SetupGroupNavigationKey(groupId = navigation.key.groupId)) }
                                },
                                onAddPeopleClick = {
                                    logEvent(TrackingEvent("Group: add person to group tapped"))
                                    addMemberResult.push(
                                        SelectPeopleWizardNavigationKey(
                                            forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                                            groupId = navigation.key.groupId
                                        )
                                    )
                                },
                                onInviteLinkClick = {
                                    logEvent(TrackingEvent("Group: invite via link tapped"))
                                    navigation.push(
                                        GroupInviteLinkNavigationKey(
                                            groupId = navigation.key.groupId
                                        )
                                    )
                                },
                                onSimplifyDebtsLearnMore = { viewModel.handleLearnMoreClick() },
                                onSimplifyDebtsToggle = { simplifyDebts ->
                                    val trackingEvent = if (!simplifyDebts) "Group: simp debts disabled" else "Group: simp debts enabled"
                                    logEvent(TrackingEvent(trackingEvent))
                                    viewModel.performToggleSimplifyDebts(simplifyDebts)
                                },
                                onDefaultSplitClick = {
                                    val trackingEvent = TrackingEvent.DEFAULT_CONTEXT.buildEvent(
                                        "Pro: default split token tapped"
                                    )!!
                                    logEvent(trackingEvent)

                                    featureAdViewModel.accessFeature("default_splits")
                                },
                                onImportedTransactionClick = viewModel::handleImportedTransactionSourceClick,
                                onRedeemProPassClick = { handleRedeemProPassClick() },
                                onUpgradeToDuoClick = {
                                    val data = featureAvailability.proDuoSettingsUpsellFeature
                                    logEvent(
                                        TrackingEvent("Duo: CTA tapped")
                                            .setState(data.upsellConfiguration?.buttonTitle),
                                    )
                                    featureAdViewModel.accessFeature("pro_duo_settings_upsell")
                                },
                                onViewProPassBenefitsClick = {
                                    logEvent(
                                        TrackingEvent("Pro pass: CTA tapped")
                                            .setState("view all benefits")
                                    )
                                    navigation.push(
                                        WebViewNavigationKey(
                                            source = WebViewSource.Url("https://www.expenses.example/pro"),
                                        )
                                    )
                                }
                            )
                        }
                    )

                    // Drawn after the screen inside the same Box, so the overlay sits on top; its
                    // 0.75 alpha background dims the content behind the spinner.
                    val isLoading by viewModel.isLoading.collectAsState()
                    if (isLoading.isLoading) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    color = getColor(R.attr.colorBackground)
                                        .copy(alpha = 0.75f)
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                CircularProgressIndicator(
                                    color = getColor(R.attr.colorPrimary)
                                )
                                // The spacer and text appear only when the loading state carries a
                                // message; with a null message only the spinner shows.
                                isLoading.message?.let {
                                    Spacer(modifier = Modifier.height(24.dp))
                                    Text(
                                        text = it,
                                        color = getColor(R.attr.colorOnBackground),
                                        style = headline5
                                    )
                                }
                            }
                        }
                    }
                }

                // The dialog is shown whenever a person is set.
                val dialogState by viewModel.dialogState.collectAsState()
                // Sits outside the Box so it is composed alongside the screen. Opening friendship
                // settings needs both the person and a friendship for that server id; if either is
                // missing the tap does nothing.
                GroupSettingsDialogCompose(
                    person = dialogState.person,
                    data = dialogState.memberData,
                    canRemove = dialogState.canLeaveGroup,
                    isCurrentUser = dialogState.isCurrentUser,
                    isVisible = dialogState.person != null,
                    onDismiss = { viewModel.hideDialog() },
                    onViewSettings = { id ->
                        val p = dataManager.getPersonForServerId(id)
                        if (p != null && dataManager.getFriendshipForPersonServerId(id) != null) {
                            // The key takes the person's local id, not the server id the dialog
                            // passed in.
                            navigation.push(
                                FriendshipSettingsNavigationKey(
                                    p.getId(),
                                    navigation.key.groupId,
                                    fromGroupSettings = true
                                )
                            )
                        }
                    },
                    onShowConfirmationDialog = { person, isCurrentUser ->
                        MaterialDialogShim(requireContext()).show {
                            // Title and message switch on isCurrentUser: leaving the group
                            // yourself versus removing another member.
                            title(res = if (isCurrentUser) R.string.leave_group else R.string.remove_group_member)
                            message(res = if (isCurrentUser) R.string.leave_group_text else R.string.are_you_sure_you_want_to_remove_this_person_from_this_group)
                            // Confirming logs the event with the friend id, then removes the
                            // member only if personId is non-null; a null id is logged but nothing
                            // is removed.
                            positiveButton(res = R.string.ok) {
                                val event = TrackingEvent("Group: remove member confirmed")
                                event.setFriendId(person.personId)
                                logEvent(event)

                                person.personId?.let { viewModel.handleRemoveFromGroup(it) }
                            }
                            // Cancelling only records the tracking event; no state changes.
                            negativeButton(res = R.string.cancel_button) {
                                val event = TrackingEvent("Group: remove member cancelled")
                                event.setFriendId(person.personId)
                                logEvent(event)
                            }
                        }
                    },
                    onPersonAdded = { serverId, addPersonData ->
                        val p = dataManager.getPersonForServerId(serverId)
                        if (p != null && dataManager.getFriendshipForPersonServerId(serverId) != null) {
                            // Same checks as onViewSettings, but also forwards addPersonData as
                            // editFriendInfo so the friendship screen opens with that data to
                            // edit.
                            navigation.push(
                                FriendshipSettingsNavigationKey(
                                    p.getId(),
                                    navigation.key.groupId,
                                    fromGroupSettings = true,
                                    editFriendInfo = addPersonData
                                )
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Returns a click handler that logs the event with its state set to the button's resolved
     * text; with a null event the handler does nothing, so in the pro pass dialog only the
     * positive button logs.
     */
    private fun getDialogButtonCallback(
        buttonInfo: AlertDialogInfo.ButtonInfo,
        trackingEventStr: TrackingEvent?,
    ): (MaterialDialog) -> Unit = {
        trackingEventStr?.let { event ->
            logEvent(event.setState(buttonInfo.text?.resolve(requireContext())?.toString()))
        }
    }

    /**
     * Undoes the addDelegate call in onViewCreated, matching the view lifecycle so the data
     * manager holds no reference to a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataManager.removeDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        // The safe cast yields null when there is no activity or no input manager, and then hiding
        // the keyboard is skipped.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen shows neither the bottom bar nor the floating action button.
        updateShowBottomBar(show = false)
        updateShowFab(show = false)
        updateStatusBarTheme()

        // Collection runs only while the view is resumed; a true value shows the not-found message
        // and then closes the screen.
        viewLifecycleOwner.launchWhenResumed {
            viewModel.groupNotFoundError.collect {
                if (it) {
                    showUpdateMessage(getString(R.string.group_not_found_error))
                    navigation.close()
                }
            }
        }

        // Registration is tied to the view, so removal in onDestroyView matches it.
        dataManager.addDelegate(this)

        // Only results that grant access are processed; processFeatureResult passes the ad index
        // to the callback, and only "default_splits" opens anything, so other indexes such as the
        // duo upsell do nothing here.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            if (it.hasAccess) {
                featureAdViewModel.processFeatureResult(it) { adIndex ->
                    when (adIndex) {
                        "default_splits" -> {
                            launchDefaultSplitSettingsDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * Stamps every event with this screen name and the group id so callers don't repeat them.
     */
    private fun injectEventAttributes(event: TrackingEvent): TrackingEvent =
        event.setFromScreen("group_settings")
            .setGroupId(navigation.key.groupId)

    /**
     * All tracking from this fragment goes through here so the screen and group attributes are
     * always attached.
     */
    fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectEventAttributes(event))
    }

    /**
     * Left empty because the IZenrilorDataUpdates interface requires this method.
     */
    override fun dataUpdated(isSuccess: Boolean) {

    }

    /**
     * Requires at least one button; an empty list throws. Buttons map by position: index 0
     * positive, 1 negative, 2 neutral. With two buttons there is no neutral; the neutral is read
     * only when the size is exactly 3, so a four-button list shows positive and negative only.
     */
    private fun showProPassAlertDialog(alertDialogInfo: AlertDialogInfo) {
        val positiveButtonInfo = alertDialogInfo.buttons[0]
        //there are 1, 2, or 3 total buttons
        var neutralButtonInfo: AlertDialogInfo.ButtonInfo? = null
        var negativeButtonInfo: AlertDialogInfo.ButtonInfo? = null
        if (alertDialogInfo.buttons.size > 1) {
            negativeButtonInfo = alertDialogInfo.buttons.get(1)
            if (alertDialogInfo.buttons.size == 3) {
                neutralButtonInfo = alertDialogInfo.buttons.get(2)
            }
        }

        // A null title falls back to the generic error string; the message may be null.
        val builder = MaterialDialog(requireContext())
            .title(
                text = (alertDialogInfo.title?.resolve(requireContext())
                    ?: getString(R.string.error)).toString()
            )
            .message(text = alertDialogInfo.errorMessage?.resolve(requireContext()))
            .positiveButton(
                text = positiveButtonInfo.text?.resolve(requireContext()),
                click = getDialogButtonCallback(
                    positiveButtonInfo, TrackingEvent(
                        alertDialogInfo.trackingEventName
                    )
                )
            )

        // The negative button is added only when a second entry exists.
        if (negativeButtonInfo != null) {
            builder.negativeButton(
                text = negativeButtonInfo.text?.resolve(requireContext()),
                click = getDialogButtonCallback(negativeButtonInfo, null)
            )
        }
        // The neutral button is added only in the three-button case.
        if (neutralButtonInfo != null) {
            builder.neutralButton(
                text = neutralButtonInfo.text?.resolve(requireContext()),
                click = getDialogButtonCallback(neutralButtonInfo, null)
            )
        }
        builder.show()
    }

    /**
     * Does nothing when no redeem status applies. Otherwise checks in order: a non-blank ad URL
     * opens the web view, set to close itself on subscription; else a dialog description shows the
     * alert; else a pro pass id opens the redemption sheet.
     */
    private fun handleRedeemProPassClick() {
        getCurrentRedeemProPassStatus()?.let {
            // State is the action button title, or an empty string when there is no button or
            // title.
            logEvent(TrackingEvent("Pro pass: CTA tapped").setState((it.actionButton?.title ?: "")))

            when {
                !it.adUrl.isNullOrBlank() ->
                    webViewResult.push(
                        WebViewNavigationKey(
                            source = WebViewSource.Url(it.adUrl ?: "subscriptions"),
                            autoDismissWhenSubscribed = true,
                            initialLoadErrorInt = R.string.zenrilor_pro_general_offline_message
                        )
                    )

                it.alertDialogInfo != null -> {
                    showProPassAlertDialog(it.alertDialogInfo!!)
                }

                else -> {
                    it.proPassId?.let { proPassId ->
                        launchProPassRedemptionHalfSheet(proPassId = proPassId)
                    }
                }
            }
        }
    }

    /**
     * Looks up the pass by id in the available passes; a null list or no match presents nothing.
     * The tracking context is copied with fromScreen set to "Pro pass".
     */
    private fun launchProPassRedemptionHalfSheet(proPassId: String) {
        val trackingContext = trackingContext.copyWithNewValues(fromScreen = "Pro pass")
        featureAvailability.proPasses?.firstOrNull { it.id == proPassId }?.let {
            navigation.present(
                ProPassActivationNavigationKey(
                    proPassData = it,
                    groupId = navigation.key.groupId,
                    trackingContext = trackingContext
                )
            )
        }
    }

    /**
     * Visibility and enabled flag are checked again at launch, so a feature that turned off after
     * the ad result opens nothing.
     */
    private fun launchDefaultSplitSettingsDialog() {
        featureAvailability.getAdFeature("default_splits").let {
            if (!it.visible || !it.enabled) return

            // The variable named groupName holds the guessed currency code for the group and is
            // passed as currencyCode.
            val groupName = dataManager.guessCurrencyCodeForGroupId(navigation.key.groupId)
            // Opens split choices in default split mode with a zero total at scale 2 (0.00), all
            // current members as eligible users and the current default preselected; the result
            // returns through updateDefaultSplitResult.
            updateDefaultSplitResult.push(
                SplitChoicesNavigationKey(
                    trackingContext = trackingContext.copyWithNewValues(fromScreen = "Group settings"),
                    eligibleLocalUserIds = viewModel.groupMembers.value.map { it.localId },
                    total = BigDecimal.ZERO.setScale(2),
                    currencyCode = groupName,
                    currentValue = viewModel.defaultSplitUiData.value?.splitChoices,
                    forDefaultSplit = true,
                )
            )
        }
    }

    /**
     * Long snackbar anchored to this fragment's view; requireView throws if called after the view
     * is destroyed.
     */
    private fun showUpdateMessage(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }
}
