/*
 * A fragment showing the settings for one friend. It loads the friendship and the groups shared
 * with that person from DataManager, using the ids in the navigation key, and reloads them on
 * every resume. From these it fills the header, the pending-invite banner, the upsell card and a
 * sorted list of shared groups. The delete, resend and edit actions do their DataManager work on
 * IO coroutines; block goes through coreApi instead. Results come back through finishOperation and
 * helpers wrapped in launchWhenResumed, so the UI changes only while the view is resumed. Block
 * completion arrives through a DataManager delegate that acts only while isBlockUserInProgress is
 * true.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ProDuoSettingsUpsellFeatureStatus
import com.Zenrilor.ZenrilorMobile.databinding.ActivityFriendshipSettingsLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.identityDescription
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.ViewAnimator
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the destination for FriendshipSettingsNavigationKey. Shared group rows in
 * SharedGroupsAdapter report taps back through onGroupSelected.
 */
@NavigationDestination(FriendshipSettingsNavigationKey::class)
open class FriendshipSettings : BaseNavigationFragment(),
    SharedGroupsAdapter.GroupSelectedListener {
    private lateinit var binding: ActivityFriendshipSettingsLayoutBinding
    /**
     * Assigned from DataManager in onViewCreated, onResume and after a successful update. Nearly
     * every action and view method reads it, so they depend on a lookup having succeeded.
     */
    private lateinit var friendship: Friendship
    /**
     * Copied from the navigation key. When it is null, the friendship and group lookups in
     * onViewCreated and onResume are skipped.
     */
    private var friendshipId: Long? = null
    /**
     * Optional group context from the key. It tags every logged event and, in executeUpdate,
     * selects the group member to update.
     */
    private var groupId: Long? = null
    private var fromGroupSettings: Boolean = false
    /**
     * Display text built from the person's identity in updateFriendDetails. It is prefilled into
     * the edit wizard and inserted into the invite-resent snackbar.
     */
    private var emailOrPhone: String? = null
    /**
     * Groups shared with the friend. The list is sorted in place before it goes to the adapter,
     * and any non-empty list makes deleteFriend refuse.
     */
    private var groups: ArrayList<Group>? = null
    /**
     * Only the most recent loading view is tracked. dismissLoadingView removes that one and clears
     * the reference.
     */
    private var loadingView: LoadingView? = null

    /**
     * When a close is requested, the fragment closes itself right away with no confirmation step.
     */
    val navigation: TypedNavigationHandle<FriendshipSettingsNavigationKey> by navigationHandle<FriendshipSettingsNavigationKey> {
        onCloseRequested { close() }
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var prefs: Prefs_

    /**
     * Kept in a field so the same instance can be removed in onViewCreated and in onDestroy.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * Guards the automatic edit wizard in onViewCreated so it opens at most once for this fragment
     * instance.
     */
    private var editFriendInfoOpened = false
    /**
     * Captured when the block dialog is built, so the snackbar in completeBlock still has the
     * name.
     */
    private var blockedFriendName: String? = null
    /**
     * completeBlock closes the screen with a result only when this is true and the block
     * succeeded.
     */
    internal var freshStartAfterBlock = false
    /**
     * While false, data updates from the DataManager delegate are ignored, so completeBlock runs
     * only during a block.
     */
    internal var isBlockUserInProgress = false

    //region Result Channels
    private val editFriendResult by registerForNavigationResult<SelectPeopleResult> { result ->
        viewLifecycleOwner.launchWhenResumed {
            // Results from the edit wizard are handled only after the view is resumed, and only
            // when both the name and the contact are non-empty. Otherwise nothing is saved.
            result.addedPersonData?.let { (name, emailOrPhone) ->
                if (name.isNotEmpty() && emailOrPhone.isNotEmpty()) {
                    updateFriend(name, emailOrPhone)
                }
            }
        }
    }
    //endregion

    //region Lifecycle Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before any view callback, so every lateinit dependency is set
        // before onViewCreated uses it.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created with the fragment's own layoutInflater, and its mainLayout root
        // becomes the fragment view.
        binding = ActivityFriendshipSettingsLayoutBinding.inflate(layoutInflater, container, false)
        return binding.mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A key that carries editFriendInfo opens the edit wizard as soon as the view exists,
        // before the screen is set up. It opens only once for this fragment.
        navigation.key.editFriendInfo?.takeIf { savedInstanceState == null && !editFriendInfoOpened }?.let { editFriendInfo ->
            editFriendInfoOpened = true
            editFriendResult.open(
                SelectPeopleWizardNavigationKey(
                    forScreen = SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS,
                    name = editFriendInfo.name,
                    emailOrPhone = editFriendInfo.emailOrPhone
                )
            )
        }
        // The toolbar navigation action closes the screen through the same navigation handle.
        setupFragmentWithMenuProvider(
            title = getString(R.string.friend_settings),
            navigationAction =  { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )
        // Listen to changes
        dataManager.removeDelegate(dataDelegate)
        // The callback receives a success flag. It is forwarded to completeBlock only while a
        // block is in progress; all other data updates are ignored here.
        dataDelegate = IZenrilorDataUpdates { success ->
            if (isBlockUserInProgress) {
                completeBlock(success)
            }
        }
        // Registered for each new view, replacing the previous view's delegate; removed in onDestroy.
        dataManager.addDelegate(dataDelegate)
        // These key values are read before the lookups below and before setupViews, which depend
        // on them.
        friendshipId = navigation.key.friendshipId
        groupId = navigation.key.groupId
        fromGroupSettings = navigation.key.fromGroupSettings

        // A missing friendship closes the screen. The shared groups are still fetched for the same
        // local id.
        friendshipId?.let { id ->
            val friendshipLookup = dataManager.getFriendshipForLocalId(id)

            if (friendshipLookup != null) {
                friendship = friendshipLookup
            } else {
                navigation.close()
            }

            groups = ArrayList(dataManager.getGroupsForLocalPersonId(id, null))
        }

        // Only results that report access are processed. The filter passes just the
        // "pro_duo_settings_upsell" feature name.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
            if (res.hasAccess) {
                featureAdViewModel.processFeatureResult(res) { name -> name == "pro_duo_settings_upsell" }
            }
        }

        // Runs after friendship and groups are loaded, because setupViews calls
        // updateFriendDetails, which reads both.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the friendship and the shared groups on every resume, so changes made on other
        // screens show up. Then it redraws the details.
        friendshipId?.run {
            val friendshipLookup = dataManager.getFriendshipForLocalId(this)
            if (friendshipLookup != null) {
                friendship = friendshipLookup
            } else {
                navigation.close()
            }
            groups = ArrayList(dataManager.getGroupsForLocalPersonId(this, null))
            updateFriendDetails()
        }
    }

    override fun onDestroy() {
        // The delegate is removed before super.onDestroy, so no data update reaches the fragment
        // after destruction.
        dataManager.removeDelegate(dataDelegate)
        super.onDestroy()
    }
    //endregion

    //region View Functions
    private fun setupViews() {
        // When the adapter has no items, the noSharedGroupsView text is shown in place of the
        // list.
        binding.sharedGroups.setEmptyView(binding.noSharedGroupsView)
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.isItemPrefetchEnabled = true
        binding.sharedGroups.layoutManager = linearLayoutManager
        updateFriendDetails()

        // Every action button uses the throttled listener, so rapid repeat taps don't start the
        // same operation twice.
        binding.deleteFriend.setOnClickListenerWithThrottle {
            deleteFriend()
        }
        binding.reportFriend.setOnClickListenerWithThrottle {
            reportFriend()
        }
        binding.blockFriend.setOnClickListenerWithThrottle {
            blockFriend()
        }
        binding.emailText.setOnClickListenerWithThrottle {
            emailText()
        }
        binding.resendInvite.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Friend: resend invite tapped"))

            // A "dummy" friend has no invite to resend, so the resend button opens the edit wizard
            // with an empty contact field instead.
            if ("dummy" == this.friendship.registrationStatus) {
                editFriendInfo("")
            } else {
                performResend()
            }
        }
        binding.editFriendInfo.setOnClickListenerWithThrottle {
            // A "dummy" friend gets an empty contact field. Any other friend gets the current
            // emailOrPhone, or "" if updateFriendDetails has not set it yet.
            val oldContactInfo = emailOrPhone ?: ""
            val emailAddress: String =
                if ("dummy" == this.friendship.registrationStatus) {
                    logEvent(TrackingEvent("Nav: invite existing friend to Zenrilor tapped"))
                    ""
                } else {
                    logEvent(TrackingEvent("Friend: edit friend info tapped"))

                    oldContactInfo
                }

            editFriendInfo(emailAddress)
        }
    }

    private fun updateFriendDetails() {
        // The whole redraw is deferred until the view lifecycle is resumed, because it touches the
        // binding and string resources.
        viewLifecycleOwner.launchWhenResumed {
            val contactMedium: String =
                if (friendship.person.email.toString().endsWith("@phone.com")) {
                    getString(R.string.phone_number).lowercase(Locale.getDefault())
                } else {
                    getString(R.string.email_address).lowercase(Locale.getDefault())
                }

            val friendName = friendship.person.firstName
            // This template is formatted with the friend's first name after the status switch and
            // shown in the empty-groups view.
            var inviteMessage = getString(R.string.no_shared_groups_text)
            var resendMessage = getString(R.string.yes_resend_invite_text)
            // The default pending text is the dummy-user prompt. Only "invited" replaces it with
            // email or phone wording.
            var pendingInviteMessage =
                String.format(
                    getString(R.string.dummy_user_invite_prompt_text),
                    friendName
                )
            emailOrPhone = friendship.person.identityDescription(requireContext())
            val editFriendVisibility: Int
            val dividerVisibility: Int
            var willRevealPendingMessage = false

            // "dummy" hides the edit row and divider and shows the banner with an invite prompt.
            // "confirmed" shows both and may show the upsell card. "invited" shows edit, hides the
            // divider and shows the banner. Any other status shows edit and the divider.
            when (friendship.registrationStatus) {
                "dummy" -> {
                    resendMessage = String.format(getString(R.string.invite_PERSON_to_zenrilor), friendName)
                    editFriendVisibility = View.GONE
                    dividerVisibility = View.GONE
                    willRevealPendingMessage = true
                }
                "confirmed" -> {
                    // The upsell card's visibility is set only in the "confirmed" case. Other
                    // statuses leave it as it was.
                    binding.proDuoUpsellCard.visibility = if (setUpProDuoCard()) View.VISIBLE else View.GONE
                    editFriendVisibility = View.VISIBLE
                    dividerVisibility = View.VISIBLE
                }
                "invited" -> {
                    editFriendVisibility = View.VISIBLE
                    dividerVisibility = View.GONE
                    willRevealPendingMessage = true
                    // The medium is chosen by comparing against the same lowercased label computed
                    // above. A phone contact therefore gets the phone template.
                    if (getString(R.string.email_address).lowercase(Locale.getDefault()) == contactMedium) {
                        pendingInviteMessage = String.format(
                            getString(R.string.pending_invite_email_text),
                            friendName,
                            emailOrPhone
                        )
                    } else {
                        pendingInviteMessage = String.format(
                            getString(R.string.pending_invite_phone_text),
                            friendName,
                            emailOrPhone
                        )
                    }
                }
                else -> {
                    editFriendVisibility = View.VISIBLE
                    dividerVisibility = View.VISIBLE
                }
            }

            inviteMessage = String.format(
                inviteMessage,
                friendName
            )

            binding.noSharedGroupsView.text = inviteMessage
            binding.nameText.text = friendship.person.fullName
            binding.emailText.text = emailOrPhone
            binding.avatar.setImageURI(friendship.person.avatarLarge, null)
            binding.resendInviteText.text = resendMessage
            binding.editFriendInfo.visibility = editFriendVisibility
            // The banner stays INVISIBLE, not GONE, when it is about to be revealed. It keeps its
            // layout space for revealPendingInviteView; otherwise it is removed from the layout.
            binding.pendingInviteNotificationLayout.visibility =
                if (willRevealPendingMessage) View.INVISIBLE else View.GONE
            binding.pendingInviteText.text = pendingInviteMessage
            binding.headerViewDivider.visibility = dividerVisibility

            if (willRevealPendingMessage) {
                revealPendingInviteView()
            }

            // A null list is replaced with an empty one, so the adapter below always gets a
            // non-null list. Only an existing list is sorted.
            if (groups == null) {
                groups = ArrayList()
            } else {
                sortGroups()
            }
            // The adapter is created on the first redraw. Later redraws, such as those from
            // onResume, push the new list into the same adapter.
            if (binding.sharedGroups.adapter == null) {
                val adapter =
                    SharedGroupsAdapter(groups!!, requireContext(), this@FriendshipSettings)
                binding.sharedGroups.adapter = adapter
            } else {
                val adapter = binding.sharedGroups.adapter as SharedGroupsAdapter?
                adapter!!.updateItems(groups!!)
            }
        }
    }

    private fun sortGroups() {
        // Sorts by name ignoring case, then by id. Example: "book club" with id 7 and "Book Club"
        // with id 3 compare equal by name, so id 3 comes first.
        val comparator = Comparator { group1: Group, group2: Group ->
            val order = group1.name!!.compareTo(group2.name!!, ignoreCase = true)
            if (order == 0) {
                return@Comparator group1.id.compareTo(group2.id)
            }
            order
        }
        // Sorts the shared list in place, so the adapter and the delete check see the same order.
        groups?.let { Collections.sort(it, comparator) }
    }

    /**
     * These functions update the UI for ProDuo card on Friend Settings screen.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        // The view model is built with the injected featureAvailability, so it must not be
        // accessed before onCreate's injection.
        createWithFactory { handle ->
            FeatureAdViewModel(handle, featureAvailability)
        }
    }

    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    /**
     * Returns false whenever no upsell configuration exists. Otherwise it fills the card's texts
     * and click handler and returns the feature's visible flag.
     */
    private fun setUpProDuoCard(): Boolean {
        val isVisible = featureAvailability.proDuoSettingsUpsellFeature.visible
        val model = featureAvailability.proDuoSettingsUpsellFeature.upsellConfiguration

        if (model != null) {
            binding.duoUpsellTitle.text = model.title
            binding.duoUpsellDescription.text = model.description
            binding.duoUpsellCTA.text = model.buttonTitle

            // Only the PRO theme changes the button's look. Any other theme keeps the default
            // styling.
            if (model.buttonTheme == ProDuoSettingsUpsellFeatureStatus.AdButtonTheme.PRO) {
                binding.duoUpsellCTA.setButtonTheme(ButtonTheme.Pro)
            }

            // The configuration is read again at tap time, so the logged state is the button title
            // current when tapped.
            binding.duoUpsellCTA.setOnClickListener {

                val eventModel = featureAvailability.proDuoSettingsUpsellFeature.upsellConfiguration
                logEvent(TrackingEvent("Duo: CTA tapped").setState(eventModel?.buttonTitle))

                // The outcome arrives through the featureAdResult observer registered in
                // onViewCreated.
                featureAdViewModel.accessFeature("pro_duo_settings_upsell")
            }
            return isVisible
        } else {
            return false
        }
    }

    //region Go Pro UpsellView
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory
    //endregion
    //endregion

    //region Logging
    private fun logEvent(event: TrackingEvent) {
        // Every event is stamped with the screen name, the friend and the registration status.
        // This needs friendship to be initialized.
        event.setFromScreen("friend_settings").setFriendIdFromFriendship(friendship)
        event.registrationStatus = friendship.registrationStatus

        // The group id is added only when the screen was opened with a group context.
        if (groupId != null) {
            groupId?.let { event.setGroupId(it) }
        }

        eventTracking.logEvent(event)
    }
    //endregion

    //region Interface Overrides
    override fun onGroupSelected(groupId: Long) {
        logEvent(TrackingEvent("Group: shared group tapped"))
        // Pushes the group detail screen forward on top of this one.
        navigation.executeInstruction(NavigationInstruction.Forward(GroupDetailNavigationKey(groupId = groupId)))
    }
    //endregion

    //region Data Functions
    protected open fun handleDeleteResult(success: Boolean, friendName: String?) {
        // Called from an IO coroutine. The UI work waits for the resumed view, and only a
        // successful delete shows a snackbar and closes with result true.
        viewLifecycleOwner.launchWhenResumed {
            finishOperation(success)

            if (success) {
                val message = getString(R.string.friend_has_been_removed_text, friendName)
                UIUtilities.showSnackBar(this@FriendshipSettings, message)
                navigation.closeWithResult(true)
            }
        }
    }

    /**
     * Dismisses the loading view in every case. A failure shows the error alert, and a success
     * closes the screen only when closeOnSuccess is true.
     */
    private fun finishOperation(success: Boolean, closeOnSuccess: Boolean = false) {
        viewLifecycleOwner.launchWhenResumed {
            dismissLoadingView()
            if (success) {
                if (closeOnSuccess) {
                    UIUtilities.hideKeyboard(requireActivity())
                    navigation.close()
                }
            } else {
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }
    //endregion

    //region Functions
    private fun editFriendInfo(emailAddress: String) {
        val callingScreen = SelectPeopleWizard.CallingScreen.FRIEND_SETTINGS
        // The wizard gets the friend's current name together with whichever contact value the
        // caller chose.
        val name = friendship.person?.name

        editFriendResult.open(
            SelectPeopleWizardNavigationKey(
                forScreen = callingScreen,
                name = name,
                emailOrPhone = emailAddress,
            )
        )
    }

    /**
     * Shows the sending indicator before the IO work starts. Both steps wait for the view to be
     * resumed.
     */
    private fun performResend() {
        viewLifecycleOwner.launchWhenResumed {
            showLoadingView(
                getString(R.string.sending)
            )

            executeResend()
        }
    }

    private fun executeResend() {
        // The network call runs on the IO dispatcher. finishOperation and the toast each move
        // their UI work back through launchWhenResumed.
        lifecycleScope.launch(Dispatchers.IO) {
            val success = dataManager.resendInvite(friendship.person)
            finishOperation(success = success)
            if (success) {
                showInviteResentToast()
            }
        }
    }

    /**
     * Called from the edit wizard result after a name and contact have been checked as non-empty.
     */
    internal fun updateFriend(name: String, emailOrPhone: String?) {
        showLoadingView(
            getString(R.string.saving)
        )

        executeUpdate(name, emailOrPhone)
    }

    private fun executeUpdate(name: String, emailOrPhone: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The person id is captured before the update, so the code can tell afterwards whether
            // the update changed it.
            val friendId = friendship.person.personId
            val groupLookup = groupId?.let { dataManager.getGroupForLocalId(it) }
            // When opened from a group, the friend's member record in that group is found first.
            // The update then goes through the member-aware overload.
            val member = groupLookup?.memberForLocalPersonId(friendship.personKey)

            val success = if (member != null) {
                dataManager.updateFriendship(member, friendship, name, emailOrPhone)
            } else {
                dataManager.updateFriendship(friendship, name, emailOrPhone)
            }

            if (success) {
                // After a successful update, a foreground sync is requested before the friendship
                // is looked up again.
                jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                val friendshipLookup = dataManager.getFriendshipForLocalId(friendshipId)

                dismissLoadingView()
                showInviteResentToast()

                if (friendshipLookup != null) {
                    friendship = friendshipLookup
                    withContext(Dispatchers.Main) {
                        // Closes with result true when the update changed the person id, for
                        // example from 12 to 15. Otherwise it just closes.
                        if (friendshipLookup.person.personId != friendId) {
                            navigation.closeWithResult(true)
                        } else {
                            navigation.close()
                        }
                    }
                }
            } else {
                // On failure, success is false, so finishOperation dismisses the loading view and
                // shows the error alert. closeOnSuccess has no effect here.
                finishOperation(success, closeOnSuccess = true)
            }
        }
    }
    //endregion

    //region Actions
    private fun deleteFriend() {
        logEvent(TrackingEvent("Friend: delete friend tapped"))
        // A friend who shares any group cannot be deleted. The user sees an explanation with a
        // single OK button, and the method returns.
        if (!groups.isNullOrEmpty()) {
            val message = String.format(
                "%s%s%s",
                getString(R.string.cannot_delete_friend_text),
                "\n\n",
                getString(R.string.cannot_delete_friend_text_contd)
            )

            MaterialDialogShim(requireContext()).show {
                title(R.string.you_have_shared_groups)
                message(text = message)
                positiveButton(R.string.ok) {
                    logEvent(TrackingEvent("Friend: shared groups alert dismissed"))
                }
            }

            return
        }

        val message = String.format(
            "%s%s%s",
            getString(R.string.delete_friend_message),
            "\n\n",
            getString(R.string.delete_friend_message_contd)
        )

        val title = String.format(
            getString(R.string.remove_friend_text),
            friendship.person.name
        )

        MaterialDialogShim(requireContext()).show {
            title(text = title)
            message(text = message)
            // Only the confirm button starts the delete: it shows the loading view and then
            // launches the IO work.
            positiveButton(R.string.remove) {
                logEvent(TrackingEvent("Friend: delete friend confirmed"))
                showLoadingView(
                    getString(R.string.deleting)
                )
                executeDelete()
            }
            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Friend: delete friend canceled"))
            }
        }
    }

    /**
     * Open and protected so subclasses can replace how the removal runs. The name is read before
     * the removal call.
     */
    protected open fun executeDelete() {
        lifecycleScope.launch(Dispatchers.IO) {
            val name = friendship.person.name
            handleDeleteResult(dataManager.removeFriend(friendship), name)
        }
    }

    private fun reportFriend() {
        logEvent(TrackingEvent("Friend: report user tapped"))

        MaterialDialogShim(requireContext()).show {
            title(
                text = getString(
                    R.string.report_friend_text,
                    friendship.person.name
                )
            )
            message(R.string.report_friend_alert_text)
            // The confirm label is colored with the theme's colorError across its whole length.
            val abuseTitle = SpannableStringBuilder(getString(R.string.report_abuse))
            val color = MaterialColors.getColor(binding.mainView, R.attr.colorError)
            abuseTitle.setSpan(
                ForegroundColorSpan(color), 0, abuseTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            positiveButton(text = abuseTitle) {
                logEvent(TrackingEvent("Friend: report user confirmed"))
                val friendId = friendship.person.personId
                // The current user is required here, and its person id must be non-null for the
                // abuse email.
                val userId = dataManager.requireCurrentUser().personId

                UIUtilities.launchAbuseEmail(requireContext(), userId!!, friendId, navigation)
            }

            // The negative button sends the user to a support email screen instead of just
            // dismissing the dialog.
            negativeButton(R.string.other_customer_support_text) {
                logEvent(TrackingEvent("Friend: report user canceled"))
                navigation.push(
                    UIUtilities.supportEmailNavigationKey(
                        requireContext(),
                    )
                )
            }
        }
    }

    private fun blockFriend() {
        logEvent(TrackingEvent("Friend: block friend tapped"))
        val alertMessage = String.format(
            "%s\n\n%s",
            getString(R.string.block_friend_alert_text),
            getString(R.string.block_friend_alert_text_contd))
        // Saved now so completeBlock can name the friend even after the friendship data has
        // changed.
        blockedFriendName = friendship.person.name

        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.block_friend_text, blockedFriendName))
            message(text = alertMessage)
            positiveButton(R.string.block) {
                logEvent(TrackingEvent("Friend: block friend confirmed"))
                showLoadingView(getString(R.string.blocking))

                val friendId = friendship.person.personId

                // The person id must be non-null here. The callback object receives this fragment.
                coreApi.blockFriend(friendId!!, BlockFriendApiCallback(this@FriendshipSettings))
            }

            negativeButton(R.string.cancel_button) {
                logEvent(TrackingEvent("Friend: block friend canceled"))
            }
        }
    }

    private fun completeBlock(success: Boolean) {
        // The loading view is dismissed on success too. The screen closes with result true only
        // when the block succeeded and freshStartAfterBlock is set.
        finishOperation(success)

        if (success && freshStartAfterBlock) {
            val message = getString(R.string.friend_has_been_blocked_text, blockedFriendName)
            UIUtilities.showSnackBar(this@FriendshipSettings, message)
            navigation.closeWithResult(true)
        }
    }

    // region Email Pending Invite
    private fun emailText() {
        // Tapping the contact text explains the pending invite, but only for friends with
        // "invited" status; otherwise the tap does nothing.
        if ("invited" == friendship.registrationStatus) {
            MaterialDialogShim(requireContext()).show {
                title(R.string.invite_pending)
                message(R.string.this_person_has_been_sent_an_invite_but_has_not_claimed_their_account_yet)
                negativeButton(R.string.ok)
            }
        }
    }
    //endregion
    //endregion

    //region Loading Views
    private fun showLoadingView(message: String) {
        // The loading view is added only once the view is resumed. Its reference replaces any
        // earlier one without removing it.
        viewLifecycleOwner.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(),
                binding!!.mainLayout,
                message
            )
        }
    }

    /**
     * Internal and deferred until resumed, so it can be called from background coroutines.
     */
    internal fun dismissLoadingView() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }
    //endregion

    //region Toast Functions
    private fun showInviteResentToast() {
        viewLifecycleOwner.launchWhenResumed {
            // A friend who is already "confirmed" has the pending banner slid away before the
            // snackbar shows.
            if ("confirmed" == friendship!!.registrationStatus) {
                hidePendingInviteView()
            }
            val inviteText = getString(R.string.invite_resent_text, emailOrPhone)
            UIUtilities.showSnackBar(this@FriendshipSettings, inviteText)
        }
    }

    private fun hidePendingInviteView() {
        // Slides the banner up out of view, the reverse of revealPendingInviteView's slide down.
        ViewAnimator.Vertical.slideUp(binding!!.pendingInviteNotificationLayout)
    }

    private fun revealPendingInviteView() {
        ViewAnimator.Vertical.slideDown(binding!!.pendingInviteNotificationLayout)
    }
    //endregion
}
