/*
 * Builds a group's settings screen as one sectioned RecyclerView: a name header, add and invite
 * buttons, the member list with balances, a simplify-debts switch, rows for default splits and
 * imported transaction sources, and leave and delete buttons. GroupSettingsViewModel reads the
 * group from DataManager into LiveData. The fragment's observers pass each new value to the
 * sections, and each section then tells its sectionListener to redraw. Results from pushed screens
 * and DataManager delegate callbacks call refreshGroup, which posts fresh values and repeats that
 * cycle. Injection in onCreate must run before the view model or any section is used, because both
 * read the injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentRecyclerViewBinding
import com.Zenrilor.ZenrilorMobile.databinding.GroupSettingsItsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSection
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.BalanceThresholdReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpFrequencyReminder
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsDialogNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsDialogResult
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.view.IconicsImageView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Opens for GroupSettingsNavigationKey. As a DataManager delegate it reloads the group after a
 * successful data update, and as a MenuProvider it handles only the toolbar home item.
 */
@NavigationDestination(GroupSettingsNavigationKey::class)
class GroupSettingsFragment : BaseNavigationFragment(),
    IZenrilorDataUpdates,
    MenuProvider {

    /**
     * The key's groupId seeds the view model and is sent with the update, remove, leave and delete
     * calls to CoreApi.
     */
    val navigation: TypedNavigationHandle<GroupSettingsNavigationKey> by navigationHandle<GroupSettingsNavigationKey>()
    /**
     * Created lazily on first access. The factory reads the injected dataManager, so the first
     * access must come after onCreate. The constructor loads the group at once.
     */
    val viewModel: GroupSettingsViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory {
                GroupSettingsViewModel(dataManager, navigation.key.groupId)
            }
        },
    )
    /**
     * The factory receives this fragment. The resulting view model gates the default-split dialog
     * behind its feature-access check.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory(create = FeatureAdViewModelFactory(this))
        },
    )

    /**
     * Receives the split picked on the split choices screen. The view model is updated before the
     * request goes out, so the row shows the new split at once. When the new split equals the
     * current one, nothing is posted and no request is sent.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> { splitResult ->
        val newDefaultSplit = DefaultSplitData(dataManager, splitResult.split)
        val oldDefaultSplit = viewModel.defaultSplitData.value

        if (newDefaultSplit != oldDefaultSplit) {
            viewModel.updateDefaultSplit(newDefaultSplit)
            coreApi.updateGroup(
                groupId = navigation.key.groupId,
                defaultSplitData = newDefaultSplit,
                // Restores the previous default split when the server rejects the change
                callback = DefaultSplitApiCallback(this@GroupSettingsFragment, oldDefaultSplit),
            )
        }
    }

    /**
     * Stores the chosen ids in newGroupMembers before refreshing. updateMembers can then count
     * them for its snackbar text, and setMember can highlight those rows. membersSection must
     * already be assigned, which onViewCreated does.
     */
    private val addMemberResult by registerForNavigationResult<SelectPeopleResult> {
        membersSection.newGroupMembers.addAll(it.selectedPeople)
        viewModel.refreshGroup()
    }

    /**
     * The friendship settings screen returns true only when something changed. A false result
     * skips the reload.
     */
    private val friendSettingsResult by registerForNavigationResult<Boolean> {
        if (it) {
            viewModel.refreshGroup()
        }
    }

    /**
     * The returned Long is not read. Any result from group setup triggers a reload.
     */
    private val groupSetupResult by registerForNavigationResult<Long> {
        viewModel.refreshGroup()
    }

    /**
     * Built once on first use. launchDefaultSplitSettingsDialog copies it with a different
     * fromScreen, and that copy leaves this instance unchanged.
     */
    private val trackingContext by lazy {
        ParcelableTrackingContext(
            fromScreen = "group_settings",
            groupId = navigation.key.groupId,
        )
    }

    /**
     * Handles the member dialog opened from a member row, dispatching on its action string. Any
     * action other than the two below is ignored. The person is looked up by the id the dialog
     * returns.
     */
    val groupSettingsDialogLauncher: NavigationResultChannel<GroupSettingsDialogResult, NavigationKey.WithResult<GroupSettingsDialogResult>> by registerForNavigationResult<GroupSettingsDialogResult> {
        val person = dataManager.getPersonForServerId(it.personId)
        when (it.action) {
            "remove_from_group" -> {
                val event = TrackingEvent("Group: remove member tapped")
                event.setFriendId(it.personId)
                logEvent(event)
                deleteMember(person!!)
            }
            "view_settings" -> {
                // Friendship settings open only when a friendship exists for that person.
                // Otherwise the tap does nothing.
                val friendship = dataManager.getFriendshipForPersonServerId(it.personId)
                if (friendship != null) {
                    friendSettingsResult.open(
                        FriendshipSettingsNavigationKey(
                            person.id,
                            navigation.key.groupId,
                            true,
                        ),
                    )
                }
            }
        }
    }

    /**
     * These lateinit fields stay unset until Injector fills them in onCreate. Reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    /**
     * Replaced with a new section each time the view is created, so the newly added ids it holds
     * last only for the life of one view.
     */
    lateinit var membersSection: GroupMembersSection

    /**
     * Null while no loading overlay is on screen. showLoadingView and hideLoadingView keep it in
     * step with the overlay.
     */
    private var loadingView: LoadingView? = null

    private lateinit var binding: FragmentRecyclerViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate and comes before anything that touches dataManager,
        // coreApi or the view models.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here, because the fragment manager adds the returned view to
        // the container.
        binding = FragmentRecyclerViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the navigation icon and the home menu item close the screen through the navigation
        // handle.
        setupFragmentWithMenuProvider(
            getString(R.string.group_settings),
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
        )

        // The order in which sections are added to mutableList below sets their order on screen.
        val adapter = SectionedRecyclerViewAdapter()
        val mutableList = ArrayList<SectionedRecyclerViewAdapter.Section>()
        val groupNameSection = GroupNameSection()
        val advancedSettingsSection = AdvancedSettingsSection(getString(R.string.advanced_settings))
        val proSection = ProSection()
        val leaveDeleteSection = LeaveDeleteSection()
        membersSection = GroupMembersSection()

        // A single group emission updates four sections. proSection is fed only by the two
        // LiveData observers that follow.
        viewModel.groupData.observe(viewLifecycleOwner) { group ->
            groupNameSection.updateGroup(group)
            membersSection.updateMembers(group.members)
            advancedSettingsSection.updateSimplifyDebts(group.simplifyByDefault)
            leaveDeleteSection.updateWithGroup(group)
        }

        viewModel.defaultSplitData.observe(viewLifecycleOwner) { proSection.updateDefaultSplit(it) }

        // A null list is passed as an empty one, and updateITSList clears any sources already
        // shown.
        viewModel.itsListForGroup.observe(viewLifecycleOwner) { proSection.updateITSList(it ?: ArrayList()) }

        mutableList.add(groupNameSection)
        mutableList.add(buildAddInviteSection())
        mutableList.add(membersSection)
        mutableList.add(advancedSettingsSection)
        mutableList.add(proSection)
        mutableList.add(leaveDeleteSection)
        adapter.setSections(mutableList)
        binding.recyclerView.adapter = adapter

        // Registration is paired with removeDelegate in onDestroyView, so dataUpdated only reaches
        // this fragment while its view exists.
        dataManager.addDelegate(this)

        // Final step of the default-split flow. A tap on the default-split row calls
        // accessFeature, the result arrives here, and only when hasAccess is true does
        // processFeatureResult run the callback that opens the dialog.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
            if (res.hasAccess) {
                featureAdViewModel.processFeatureResult(res) {
                    launchDefaultSplitSettingsDialog()
                }
            }
        }
    }

    /**
     * A fixed two-button section titled with the group members string. The add button opens the
     * select people wizard for a result. The invite button pushes the invite link screen without
     * waiting for one.
     */
    private fun buildAddInviteSection(): SectionedRecyclerViewAdapter.Section {
        return ButtonSection(
            getString(R.string.group_members),
            listOf(
                ButtonSection.ButtonConfiguration(
                    R.attr.colorOnBackground, OutlinedGoogleMaterial.Icon.gmo_group_add,
                    getString(R.string.add_people_to_group),
                    View.OnClickListener {
                        logEvent(TrackingEvent("Group: add person to group tapped"))
                        addMemberResult.open(SelectPeopleWizardNavigationKey(SelectPeopleWizard.CallingScreen.GROUP, groupId = navigation.key.groupId))
                    },
                ),
                ButtonSection.ButtonConfiguration(
                    R.attr.colorOnBackground, GoogleMaterial.Icon.gmd_link,
                    getString(R.string.invite_via_link),
                    View.OnClickListener {
                        logEvent(
                            TrackingEvent("Group: invite via link tapped")
                        )
                        navigation.push(GroupInviteLinkNavigationKey(viewModel.group.groupId))
                    },
                ),
            ),
        )
    }

    /**
     * Asks for confirmation before removing a member. When the person is the current user, the
     * title and message change to the leave-group wording, and the title string also labels the
     * confirm button. On confirm, a loading overlay shows while removeUserFromGroup runs in
     * lifecycleScope.
     */
    private fun deleteMember(person: Person) {
        val messageRes = if (person == dataManager.currentUser) {
            R.string.leave_group_text
        } else {
            R.string.are_you_sure_you_want_to_remove_this_person_from_this_group
        }
        val titleRes = if (person == dataManager.currentUser) R.string.leave_group else R.string.remove_group_member

        MaterialDialogShim(requireContext()).show {
            title(titleRes)
            message(messageRes)
            positiveButton(titleRes) {
                showLoadingView(getString(titleRes))
                lifecycleScope.launch {
                    val response = coreApi.removeUserFromGroup(navigation.key.groupId, person.personId)
                    hideLoadingView()
                    // The group reloads only for a Success response whose "success" entry is
                    // exactly true. A missing or non-boolean entry, or any other response type,
                    // only hides the overlay.
                    if (response is CoreApi.ApiResponse.Success && response.responseData["success"] == true) {
                        viewModel.refreshGroup()
                    }
                }
            }
            negativeButton(android.R.string.cancel)
        }
    }

    /**
     * Returning false for other items lets the activity or other providers handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            navigation.close()
            return true
        }
        return false
    }

    /**
     * Adds no menu items. The provider is there only so home presses reach onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Failed updates are ignored, and the screen keeps its last loaded group.
     */
    override fun dataUpdated(isSuccess: Boolean) {
        if (isSuccess) {
            viewModel.refreshGroup()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataManager.removeDelegate(this)
    }

    /**
     * Hides the keyboard that a pushed screen may have left open, then reloads so changes made on
     * those screens show up. When the activity is null or the cast fails, the hide is skipped.
     */
    override fun onResume() {
        super.onResume()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            requireView().windowToken,
            0,
        )
        viewModel.refreshGroup()
    }

    /**
     * Waits until the lifecycle is resumed before removing the overlay. It clears the field so the
     * next showLoadingView adds a new overlay instead of relabelling one that is gone.
     */
    fun hideLoadingView() {
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * When an overlay is already showing, only its text changes. Otherwise a new one is added
     * through addLoadingViewToScreenWithDelay. Both paths wait for the resumed state, just as
     * hideLoadingView does.
     */
    fun showLoadingView(
        message: String,
    ) {
        lifecycleScope.launchWhenResumed {
            if (loadingView != null) {
                loadingView!!.setLoadingText(message)
                return@launchWhenResumed
            }
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.root,
                message,
            )
        }
    }

    /**
     * Shows a long snackbar over the fragment's root view. updateMembers uses it for member added
     * and removed messages.
     */
    fun showUpdateMessage(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Adds the screen name and group id to every event sent through logEvent. The call reads
     * viewModel.group, so the group must be loaded.
     */
    private fun injectEventAttributes(event: TrackingEvent): TrackingEvent {
        return event
            .setFromScreen("group_settings")
            .setGroupId(viewModel.group.groupId)
    }

    fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectEventAttributes(event))
    }

    /**
     * A section of icon buttons that all share one layout. The given list is copied, and a null
     * list gives an empty section. Each position binds the configuration at that index.
     */
    private open class ButtonSection(
        title: String?,
        buttons: List<ButtonConfiguration>?,
    ) : SectionedRecyclerViewAdapter.Section(title) {
        var buttons: ArrayList<ButtonConfiguration> = ArrayList(buttons ?: listOf())

        override fun getItemCount() = buttons.size

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val buttonHolder = viewHolder as ButtonCellGroupHolder
            val buttonConfig = buttons[position]
            buttonHolder.configure(
                buttonConfig.foregroundColor,
                buttonConfig.iconType,
                buttonConfig.title,
                buttonConfig.clickListener,
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder {
            return ButtonCellGroupHolder(parent, R.layout.cell_group_settings_icon_button)
        }

        /**
         * foregroundColor is a theme attribute, not a colour value. ButtonCellGroupHolder resolves
         * it against the row view each time it binds.
         */
        data class ButtonConfiguration(
            @AttrRes val foregroundColor: Int,
            val iconType: IIcon,
            val title: String,
            val clickListener: View.OnClickListener,
        )
    }

    /**
     * Returns without opening anything when the default_splits feature is missing, not visible or
     * not enabled. Otherwise it opens split choices for all current members with an amount of zero
     * at scale 2 (0.00), the guessed currency of the group, and the current split choices, flagged
     * as a default split.
     */
    fun launchDefaultSplitSettingsDialog() {
        val defaultSplitsFeature = featureAvailability.getAdFeature("default_splits") ?: return
        if (!defaultSplitsFeature.visible || !defaultSplitsFeature.enabled) return

        val tc = trackingContext.copyWithNewValues(fromScreen = "Group settings")
        updateDefaultSplitResult.open(
            SplitChoicesNavigationKey(
                tc,
                viewModel.group.members.map { it.personId },
                BigDecimal.ZERO.setScale(2),
                dataManager.guessCurrencyCodeForGroupId(viewModel.group.groupId),
                viewModel.defaultSplitData.value?.splitChoicesValue,
                forDefaultSplit = true,
            ),
        )
    }

    /**
     * One row holding the simplify-debts switch. The state is cached here so that recycled holders
     * rebind to the latest value from the group.
     */
    inner class AdvancedSettingsSection(title: String) :
        SectionedRecyclerViewAdapter.Section(title) {
        private var simplifyDebtsOn = false
        private val itemCount = 1

        /**
         * Binding goes through bindSimplifyDebtsSwitchState, so setting the switch in code does
         * not fire onCheckedChanged or send a server update.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as SimplifyDebtsViewHolder

            holder.bindSimplifyDebtsSwitchState(simplifyDebtsOn)
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder {
            return SimplifyDebtsViewHolder(parent, R.layout.cell_group_settings_simplify_debts)
        }

        /**
         * Only a real change triggers a redraw, and only row 0 is redrawn.
         */
        fun updateSimplifyDebts(newStatus: Boolean) {
            if (newStatus != simplifyDebtsOn) {
                simplifyDebtsOn = newStatus
                sectionListener?.notifyContentChanged(this@AdvancedSettingsSection, listOf(0))
            }
        }
    }

    /**
     * One header row. group stays null until the first groupData emission. Until then bind returns
     * early and the row keeps its inflated content.
     */
    inner class GroupNameSection : SectionedRecyclerViewAdapter.Section() {
        private var group: Group? = null
        private val itemCount = 1

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val group = this.group ?: return
            // The cover photo is used only when the group has no type and no custom avatar. Any
            // type or custom avatar switches to avatarUri.
            val photoUri =
                if (group.groupType == null && !group.customAvatar) {
                    group.coverPhotoUri
                } else {
                    group.avatarUri
                }
            val groupTypeString = group.formattedGroupTypeKeystring
            val nameHolder = viewHolder as GroupNameViewHolder
            nameHolder.update(group.name ?: "", groupTypeString, photoUri)
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder {
            return GroupNameViewHolder(parent, R.layout.cell_group_settings_name)
        }

        fun updateGroup(newGroup: Group) {
            this.group = newGroup
            sectionListener?.notifyDatasetChanged()
        }
    }

    /**
     * A tap on the header opens group setup. Whatever that screen returns goes to
     * groupSetupResult, which reloads the group.
     */
    private inner class GroupNameViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
        private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.groupAvatar)
        private val groupNameText = itemView.findViewById<TextView>(R.id.groupName)
        private val groupTypeText = itemView.findViewById<TextView>(R.id.groupType)

        init {
            itemView.setOnClickListener {
                groupSetupResult.push(
                    SetupGroupNavigationKey(
                        groupId = navigation.key.groupId,
                    ),
                )
            }
        }

        /**
         * Text from a type-specific reminder takes precedence over the plain group type string.
         * The type line is hidden only when both are null or blank. For example, a house group
         * whose reminder is disabled gets null content and shows the type string instead.
         */
        fun update(
            name: String, groupTypeKeystring: Int?,
            avatarUri: Uri?,
        ) {
            groupNameText.text = name
            avatarView.setImageURI(avatarUri, null)
            // The group type is read from the view model's current group, not from a parameter.
            val groupTypeContent: String? = when (Group.Type.fromString(viewModel.group.groupType)) {
                Group.Type.TRAVEL, Group.Type.TRIP -> showTripTypeInfo()
                Group.Type.APARTMENT, Group.Type.HOUSE, Group.Type.HOME -> showHomeTypeInfo()
                Group.Type.COUPLE -> showCoupleTypeInfo()
                else -> null
            }

            val groupTypeString = groupTypeKeystring?.let { getString(it) }

            groupTypeText.visibility =
                if (groupTypeContent.isNullOrBlank().not() || groupTypeString.isNullOrBlank().not()) View.VISIBLE else View.GONE
            groupTypeText.text = groupTypeContent ?: groupTypeString
        }

        /**
         * Shows the settle-up frequency text only when a reminder exists in groupReminders and is
         * enabled.
         */
        private fun showHomeTypeInfo(): String? {
            val reminder =
                SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(viewModel.group.groupReminders)

            if (reminder != null && reminder.enabled) {
                return reminder.getSettingsDisplayText(requireContext())
            }

            return null
        }

        private fun showTripTypeInfo(): String? {
            // If there's no date range data, don't show anything.
            val dateRangeReminder =
                DateRangeReminder.getDateRangeReminderFromHash(viewModel.group.groupReminders)

            // A missing or disabled reminder shows nothing. So does one without both a start and
            // an end date.
            if (dateRangeReminder == null || !dateRangeReminder.enabled) return null

            val startLocalDate = dateRangeReminder.getData(DateRangeReminder.DataType.START)
            val endLocalDate = dateRangeReminder.getData(DateRangeReminder.DataType.END)

            if (startLocalDate == null || endLocalDate == null) return null

            // isSameMonth compares only the Month value. A range that spans the same month in
            // different years is therefore false for isSameYear and takes the last branch, which
            // formats both ends with the full year.
            val isSameYear = startLocalDate.year == endLocalDate.year
            val isSameMonth = startLocalDate.month == endLocalDate.month
            val dateFullYearFormatter =
                DateTimeFormatter.ofPattern("MMM d, yyyy")

            // Same month and year: the start shows month and day, and the end shows day and year,
            // so month and year appear once. Same year only: the start omits the year and the end
            // is written in full. Otherwise both ends are written in full.
            return if (isSameMonth && isSameYear) {
                getString(
                    R.string.trip_dates_range_text,
                    DateTimeFormatter.ofPattern("MMM d").format(startLocalDate),
                    DateTimeFormatter.ofPattern("d, yyyy").format(endLocalDate),
                )
            } else if (isSameYear) {
                getString(
                    R.string.trip_dates_range_text,
                    DateTimeFormatter.ofPattern("MMM d").format(startLocalDate),
                    dateFullYearFormatter.format(endLocalDate),
                )
            } else {
                getString(
                    R.string.trip_dates_range_text,
                    dateFullYearFormatter.format(startLocalDate),
                    dateFullYearFormatter.format(endLocalDate),
                )
            }
        }

        /**
         * Couple groups show the balance threshold reminder text only when that reminder exists
         * and is enabled.
         */
        private fun showCoupleTypeInfo(): String? {
            val reminder =
                BalanceThresholdReminder.getBalanceThresholdReminderFromHash(viewModel.group.groupReminders)

            if (reminder != null && reminder.enabled) {
                return reminder.getSettingsDisplayText(requireContext())
            }

            return null
        }
    }

    /**
     * Displays one member with email and balance, and opens the member dialog on tap. person is
     * lateinit and set by setMember, so the click handler relies on the row having been bound.
     */
    private inner class GroupMemberViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        private var balanceAmount = 0.0
        private lateinit var person: Person
        private val nameTextView: TextView = itemView.findViewById(R.id.person_name_textview)
        private val emailTextView: TextView = itemView.findViewById(R.id.person_email_textview)
        private val avatarSdv: SimpleDraweeView = itemView.findViewById(R.id.person_avatar_sdv)
        private val balanceDetailWrapper: View =
            itemView.findViewById(R.id.balance_detail_wrapper)
        private val balanceDetailTextView: TextView =
            itemView.findViewById(R.id.balance_detail_textview)
        private val balanceValueTextView: TextView =
            itemView.findViewById(R.id.balance_value_textview)

        init {
            itemView.setOnClickListener {
                val event = TrackingEvent("Group: member name tapped")
                event.setFriendId(person.personId)
                logEvent(event)

                // The dialog receives the person id, whether that member's balance counts as zero,
                // and whether the member is the current user. Its answer returns through
                // groupSettingsDialogLauncher.
                groupSettingsDialogLauncher.open(
                    GroupSettingsDialogNavigationKey(
                        person.personId,
                        CurrencyModel.isEqualToZero(balanceAmount),
                        person == dataManager.currentUser,
                    ),
                )
            }
        }

        /**
         * Rebinds a possibly recycled row for a member. shouldHighlight marks people added during
         * this view.
         */
        fun setMember(
            groupMember: GroupMember,
            shouldHighlight: Boolean,
        ) {
            person = groupMember.person
            // Recycled holders keep text from the previous member, so the balance texts are reset
            // before anything else.
            balanceDetailTextView.text = ""
            balanceValueTextView.text = ""
            emailTextView.visibility = View.VISIBLE
            nameTextView.text = person.name
            val group = viewModel.group
            // The balance comes from the view model's current group, looked up by local person id.
            // When that lookup finds no member, the amount falls back to 0.0 and the balance area
            // is hidden.
            val member = group.memberForLocalPersonId(person.id)
            val balance = member?.primaryBalance
            avatarSdv.setImageURI(person.avatarMedium, null)
            var emailAddress: String? = person.email
            if (!Person.isValidEmail(emailAddress)) {
                emailAddress = getString(R.string.no_email_address)
            }
            // The friendship is found by personId when one is set. Otherwise it is found by the
            // local id.
            val friendship = if (person.personId != null) {
                dataManager.getFriendshipForPersonServerId(person.personId)
            } else {
                dataManager.getFriendshipForLocalId(person.id)
            }
            // A friendship whose registrationStatus is "invited" gets a warning sign after the
            // email text.
            emailTextView.text = if (friendship?.registrationStatus == "invited") "$emailAddress ⚠" else emailAddress

            // Kept in a field so that the click handler can report whether the balance is zero.
            balanceAmount = balance?.amount ?: 0.0

            // The zero check comes first, so any amount CurrencyModel treats as zero hides the
            // balance. For example, an amount of -12.5 is neither zero nor positive, so it shows
            // the owes label in the negative balance colour. A positive amount shows the gets-back
            // label in the positive colour.
            when {
                CurrencyModel.isEqualToZero(balanceAmount) -> balanceDetailWrapper.visibility = View.GONE
                CurrencyModel.isGreaterThanZero(balanceAmount) -> {
                    balanceDetailWrapper.visibility = View.VISIBLE
                    balanceDetailTextView.text =
                        getString(R.string.gets_back)
                    balanceDetailTextView.setTextColor(
                        MaterialColors.getColor(
                            balanceDetailTextView,
                            R.attr.textColorPositiveBalance,
                        ),
                    )
                    balanceValueTextView.text =
                        UIUtilities.currencyDisplayString(balance)
                    balanceValueTextView.setTextColor(
                        MaterialColors.getColor(
                            balanceValueTextView,
                            R.attr.textColorPositiveBalance,
                        ),
                    )
                }
                else -> {
                    balanceDetailWrapper.visibility = View.VISIBLE
                    balanceDetailTextView.text =
                        getString(R.string.owes__cell_group)
                    balanceDetailTextView.setTextColor(
                        MaterialColors.getColor(
                            balanceDetailTextView,
                            R.attr.textColorNegativeBalance,
                        ),
                    )
                    balanceValueTextView.text =
                        UIUtilities.currencyDisplayString(balance)
                    balanceValueTextView.setTextColor(
                        MaterialColors.getColor(
                            balanceValueTextView,
                            R.attr.textColorNegativeBalance,
                        ),
                    )
                }
            }
            // Both backgrounds are set on every bind, so a highlight does not carry over to a
            // recycled row.
            itemView.setBackgroundResource(if (shouldHighlight) R.drawable.selectable_cell_new_background else R.drawable.selectable_cell_background)
        }
    }

    /**
     * The member rows, sorted by name. newGroupMembers collects ids returned from the select
     * people wizard, and updateMembers compares list sizes to decide whether to show a snackbar.
     */
    inner class GroupMembersSection : SectionedRecyclerViewAdapter.Section() {

        private var updateMessage: String? = null

        private var members = listOf<GroupMember>()
        var newGroupMembers = ArrayList<Long>()

        override fun getItemCount(): Int {
            return members.size
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as GroupMemberViewHolder
            val groupMember = members[position]
            holder.setMember(groupMember, newGroupMembers.contains(groupMember.personId))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder {
            return GroupMemberViewHolder(parent, R.layout.add_group_listview_cell)
        }

        /**
         * Compares the new member count with the previous one. For example, the first load goes
         * from 0 members to 4 with no ids in newGroupMembers, so no message appears. Growing from
         * 3 to 5 with two stored ids shows "Group members added". Any shrink shows "Group member
         * removed", and an unchanged count shows nothing.
         */
        fun updateMembers(newMembers: List<GroupMember>) {
            updateMessage =
                if (newMembers.size > members.size) {
                    if (newGroupMembers.size == 0) null else if (newGroupMembers.size == 1) "Group member added" else "Group members added"
                } else if (newMembers.size < members.size) {
                    "Group member removed"
                } else {
                    null
                }
            // Sorted by name ignoring case. Null names count as empty strings, so those members
            // sort first.
            members = newMembers.sortedWith(
                Comparator { left, right ->
                    (left.person.name ?: "").compareTo(right.person.name ?: "", ignoreCase = true)
                },
            )
            // The list is redrawn before the snackbar appears.
            sectionListener?.notifyDatasetChanged()
            if (updateMessage != null) {
                showUpdateMessage(updateMessage!!)
            }
        }
    }

    /**
     * The leave-group row. Its label and warning text are set once when the holder is created. A
     * tap asks for confirmation, and confirming calls performLeaveGroup.
     */
    inner class LeaveButtonCellGroupHolder(parent: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)), View.OnClickListener {
        private val iconView: IconicsImageView = itemView.findViewById(R.id.icon)
        private val label: MaterialTextView = itemView.findViewById(R.id.label)
        private val detail: MaterialTextView = itemView.findViewById(R.id.detailText)

        init {
            label.text = getString(R.string.group_settings_leave_group_button)
            detail.text = getString(R.string.group_settings_unsettled_warning)

            itemView.setOnClickListener(this)
        }

        /**
         * Runs in lifecycleScope and shows the overlay while leaveGroup runs. The screen closes
         * only when the call returns true. On false the overlay hides and nothing else happens.
         */
        fun performLeaveGroup() {
            lifecycleScope.launch {
                showLoadingView(getString(R.string.leave_group))
                val success = coreApi.leaveGroup(navigation.key.groupId)
                hideLoadingView()
                if (success) {
                    navigation.close()
                }
            }
        }

        override fun onClick(v: View?) {
            logEvent(
                TrackingEvent("Group: leave group tapped"),
            )

            MaterialDialogShim(requireContext()).show {
                title(R.string.leave_group)
                message(R.string.leave_group_text)
                positiveButton(R.string.leave_group) { performLeaveGroup() }
                negativeButton(android.R.string.cancel)
            }
        }

        /**
         * Enabled: error colour, warning hidden. Disabled: secondary colour, warning text shown,
         * and the row itself disabled. The icon is rebuilt in the same colour each time.
         */
        fun setEnabled(enabled: Boolean) {
            val color = MaterialColors.getColor(
                itemView,
                if (enabled) R.attr.colorError else R.attr.colorOnBackgroundSecondary,
            )
            detail.visibility = if (enabled) View.GONE else View.VISIBLE
            detail.setTextColor(color)
            label.setTextColor(color)
            iconView.setIcon(
                IconicsDrawable(itemView.context).apply {
                    icon = GoogleMaterial.Icon.gmd_exit_to_app
                    colorInt = color
                },
            )
            itemView.isEnabled = enabled
        }
    }

    /**
     * A section whose rows depend on feature flags and loaded data. getViewTypes is recomputed for
     * the count, each view type and each bind, so these calls agree only while the flags and lists
     * stay the same between them.
     */
    inner class ProSection : SectionedRecyclerViewAdapter.Section() {
        private var defaultSplit: DefaultSplitData? = null
        private var itsList: ArrayList<ImportedTransactionSource>? = null

        /**
         * For example, transaction import enabled with two stored sources and default_splits
         * visible gives the source list row followed by the default-split row, a count of 2. With
         * neither, the list is empty and the section shows no rows.
         */
        private fun getViewTypes(): List<Short> {
            val arr: MutableList<Short> = ArrayList()

            val itsFeature =
                featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)

            if (itsFeature != null && itsFeature.enabled) {
                if (itsList != null && itsList!!.isNotEmpty()) arr.add(VIEW_TYPE_ITS_LIST)
            }

            val defaultSplitsFeature =
                featureAvailability.getAdFeature("default_splits")

            // The row appears when the feature is visible even if it is not enabled.
            // launchDefaultSplitSettingsDialog checks enabled before it opens anything.
            if (defaultSplitsFeature != null && defaultSplitsFeature.visible) {
                arr.add(VIEW_TYPE_SET_DEFAULT_SPLIT)
            }

            return arr
        }

        override fun getItemCount(): Int {
            return getViewTypes().size
        }

        override fun getItemViewType(position: Int): Short {
            return getViewTypes()[position]
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getViewTypes()[position]

            if (viewType == VIEW_TYPE_SET_DEFAULT_SPLIT) {
                val holder = viewHolder as DefaultSplitViewHolder
                holder.updateDefaultSplit(defaultSplit)
            } else if (viewType == VIEW_TYPE_ITS_LIST) {
                val holder = viewHolder as ImportedTransactionSourceViewHolder
                if (itsList != null) {
                    holder.setupViews(itsList!!)
                }
            }
        }

        /**
         * Returns null for any view type other than the two this section produces.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder? {
            if (viewType == VIEW_TYPE_SET_DEFAULT_SPLIT) {
                return DefaultSplitViewHolder(
                    parent,
                    R.layout.cell_group_settings_default_split_pro_button,
                )
            } else if (viewType == VIEW_TYPE_ITS_LIST) {
                return ImportedTransactionSourceViewHolder(
                    parent,
                    R.layout.cell_group_settings_imported_transaction_source_pro_button,
                )
            }
            return null
        }

        /**
         * A null split is stored as well, and the row then shows the equal-split icon and text.
         */
        fun updateDefaultSplit(newSplit: DefaultSplitData?) {
            defaultSplit = newSplit
            sectionListener?.notifyDatasetChanged()
        }

        /**
         * Builds a new list from the ids, skipping any id for which
         * getNonDiscardedImportedTransactionSource returns null. For example, ids a, b and c with
         * b discarded give a list of a and c. An empty input clears the current list, and a list
         * that is still null stays null.
         */
        fun updateITSList(sourceIds: ArrayList<String>) {
            if (sourceIds.isNotEmpty()) {
                itsList = ArrayList()
                sourceIds.forEach {
                    val itsSource = dataManager.getNonDiscardedImportedTransactionSource(it)
                    if (itsSource != null) {
                        itsList!!.add(itsSource)
                    }
                }
            } else {
                itsList?.clear()
            }

            sectionListener?.notifyDatasetChanged()
        }
    }

    /**
     * The default-split row. A tap only logs the event and asks featureAdViewModel for access. The
     * dialog opens later through the featureAdResult observer in onViewCreated.
     */
    private inner class DefaultSplitViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false,
            ),
        ) {
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val detailLabel: TextView = itemView.findViewById(R.id.detail)

        init {
            itemView.setOnClickListener {
                changeDefaultSplit()
            }
        }

        fun changeDefaultSplit() {
            logEvent(
                TrackingEvent.DEFAULT_CONTEXT
                    .buildEvent("Pro: default split token tapped")!!,
            )

            featureAdViewModel.accessFeature("default_splits")
        }

        /**
         * Split types other than percent or shares, and a null split, fall back to the equal-split
         * icon and wording.
         */
        fun updateDefaultSplit(defaultSplitData: DefaultSplitData?) {
            // Set Icon
            val iconId = when (defaultSplitData?.splitType) {
                AddExpenseSplitFragment.SplitType.PERCENT -> R.drawable.ic_default_split_percent
                AddExpenseSplitFragment.SplitType.SHARES -> R.drawable.ic_default_split_shares
                else -> R.drawable.ic_default_split_equal
            }

            iconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, iconId))

            // Set Text
            val descriptionStringRes = when (defaultSplitData?.splitType) {
                AddExpenseSplitFragment.SplitType.PERCENT -> R.string.paid_by_you_and_split_by_percentages
                AddExpenseSplitFragment.SplitType.SHARES -> R.string.paid_by_you_and_split_by_shares
                else -> R.string.paid_by_you_and_split_equally
            }
            // Joins the split description and a fixed explanation into one label through a format
            // string.
            detailLabel.text =
                getString(
                    R.string.group_settings_default_split_text,
                    getString(descriptionStringRes),
                    getString(R.string.group_settings_default_split_explanation),
                )
        }
    }

    /**
     * The simplify-debts row. Its description ends with a bold, tinted label added through
     * StyleUtils. Tapping that text opens the simplify debts screen, and toggling the switch sends
     * the change to the server.
     */
    inner class SimplifyDebtsViewHolder(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false,
            ),
        ),
        CompoundButton.OnCheckedChangeListener {
        private val detailText: TextView = itemView.findViewById(R.id.simplifyText)
        private val simplifyDebtsSwitch: SwitchCompat = itemView.findViewById(R.id.simplifyDebtsToggle)

        init {
            val styleUtils = StyleUtils(requireContext())
            detailText.text = styleUtils.concat(
                getString(R.string.group_settings_simplify_debts_description),
                " ",
                styleUtils.builder(R.string.zenrilor_pro_sidebar_ad_positive_button)
                    .bold()
                    .colorAttr(
                        R.attr.colorControlPrimary,
                    )
                    .commit(),
            )

            detailText.setOnClickListener {
                navigation.push(SimplifyDebtsNavigationKey())
            }

            simplifyDebtsSwitch.setOnCheckedChangeListener(this)
        }

        /**
         * Runs only when the user toggles the switch, because bindSimplifyDebtsSwitchState
         * detaches this listener while it sets the state in code.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            val event =
                TrackingEvent(if (!isChecked) "Group: simp debts disabled" else "Group: simp debts enabled")
            logEvent(event)

            // Disabled while the request is in progress. The callback is given this same button.
            compoundButton.isEnabled = false

            coreApi.updateGroup(
                groupId = navigation.key.groupId,
                simplifyDebts = isChecked,
                // Puts the switch back through bindSimplifyDebtsSwitchState when the server
                // rejects the change, so the reset does not call onCheckedChanged again.
                callback = SimplifyDebtsCheckedCallback(this@GroupSettingsFragment, compoundButton, this, isChecked),
            )
        }

        /**
         * Detaches the listener, sets the state and reattaches it, so a bind never counts as a
         * user toggle.
         */
        fun bindSimplifyDebtsSwitchState(checked: Boolean) {
            simplifyDebtsSwitch.setOnCheckedChangeListener(null)
            simplifyDebtsSwitch.isChecked = checked
            simplifyDebtsSwitch.setOnCheckedChangeListener(this)
        }
    }

    /**
     * Loads the group from DataManager when constructed. The group must exist then, because the
     * default-split initializer reads group, which unwraps groupData with !!. The setters cast the
     * LiveData to MutableLiveData and use postValue, so they can be called from any thread.
     */
    class GroupSettingsViewModel(
        private val dataManager: DataManager,
        groupId: Long,
    ) : ViewModel() {
        val groupData: LiveData<Group> =
            MutableLiveData(dataManager.getGroupForLocalId(groupId))

        val defaultSplitData: LiveData<DefaultSplitData?> = MutableLiveData(
            DefaultSplitData.retrieveDefaultSplitData(
                dataManager,
                group,
            ),
        )

        val itsListForGroup: LiveData<ArrayList<String>?> = MutableLiveData<ArrayList<String>?>(null)

        val group: Group
            get() = groupData.value!!

        /**
         * Reloads using the current group's groupId. When DataManager no longer finds the group,
         * the old value stays and nothing is posted.
         */
        fun refreshGroup() {
            val group = dataManager.getGroupForLocalId(group.groupId)

            if (group == null) {
                return
            }

            val newDefaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)

            (groupData as MutableLiveData<Group>).postValue(group)

            // Posts the default split only when it differs from the current value, which spares
            // the default-split row a redraw on every refresh.
            if (newDefaultSplitData != defaultSplitData.value) {
                updateDefaultSplit(newDefaultSplitData)
            }
        }

        fun updateDefaultSplit(newDefaultSplitData: DefaultSplitData?) {
            (defaultSplitData as MutableLiveData<DefaultSplitData?>).postValue(newDefaultSplitData)
        }

        fun updateITSListForGroup(newList: ArrayList<String>) {
            (itsListForGroup as MutableLiveData<ArrayList<String>?>).postValue(newList)
        }
    }

    /**
     * Lists imported transaction sources for the group. The description, which includes the group
     * name, is set once when the holder is created, while the rows are rebuilt on every bind.
     */
    private inner class ImportedTransactionSourceViewHolder(val parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                layoutId,
                parent,
                false,
            ),
        ) {
        private val listLayout: LinearLayout = itemView.findViewById(R.id.itsListLayout)
        private val sectionDescription: TextView = itemView.findViewById(R.id.autoSplitText)

        init {
            sectionDescription.text =
                getString(R.string.group_settings_auto_split_explanation, viewModel.group.name)
        }

        fun setupViews(itsList: ArrayList<ImportedTransactionSource>) {
            // Clears the previous child rows so that a rebind does not add them twice.
            listLayout.removeAllViews()

            itsList.forEach {
                // Each row is inflated with the RecyclerView as its layout parent but not attached
                // to it, then added to listLayout below.
                val binding =
                    GroupSettingsItsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )

                val fundingSourceIssueData =
                    ImportedTransactionSourceSection.ImportedTransactionSourceIssueData.from(it)
                binding.sourceName.text = fundingSourceIssueData.name
                binding.sourceImage.setImageURI(
                    fundingSourceIssueData.asset.getSourceForView(itemView),
                    null,
                )
                binding.sourceDetailsText.text =
                    getString(R.string.funding_source_last_four, fundingSourceIssueData.lastFour)

                // A tap logs the source id, group id and source status, then pushes the details
                // screen for that source.
                binding.root.setOnClickListener { _ ->
                    logEvent(
                        TrackingEvent("Group: imported transactions source tapped").setFundingSourceId(
                            it.sourceId,
                        )
                            .setGroupId(viewModel.group.groupId).setFundingSourceStatus(it.status),
                    )

                    navigation.push(ImportedTransactionsNavigationKey(ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(it.sourceId)))
                }
                listLayout.addView(binding.root)
            }
        }
    }

    /**
     * Two fixed rows: row 0 leaves the group and row 1 deletes it. This section is the delete
     * button's click listener. Leaving stays enabled until updateWithGroup finds a non-zero
     * balance for the current user.
     */
    inner class LeaveDeleteSection() : SectionedRecyclerViewAdapter.Section(), View.OnClickListener {
        private val itemCount = 2

        private var leaveEnabled = true

        /**
         * Reuses the ButtonSection configuration type so the delete row binds through
         * ButtonCellGroupHolder like the other icon buttons.
         */
        private var deleteButtonConfiguration = ButtonSection.ButtonConfiguration(
            R.attr.colorError,
            GoogleMaterial.Icon.gmd_delete_outline,
            getString(R.string.delete_group),
            this,
        )

        override fun getItemCount(): Int {
            return itemCount
        }

        /**
         * Safe casts skip the bind when a holder of the wrong type arrives.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (position) {
                0 -> {
                    (viewHolder as? LeaveButtonCellGroupHolder)?.let {
                        it.setEnabled(leaveEnabled)
                    }
                }
                1 -> {
                    (viewHolder as? ButtonCellGroupHolder)?.configure(
                        deleteButtonConfiguration.foregroundColor,
                        deleteButtonConfiguration.iconType,
                        deleteButtonConfiguration.title,
                        deleteButtonConfiguration.clickListener,
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder? {
            return when (viewType) {
                VIEW_TYPE_BUTTON_CELL -> ButtonCellGroupHolder(parent, R.layout.cell_group_settings_icon_button)
                VIEW_TYPE_LEAVE_BUTTON_CELL -> LeaveButtonCellGroupHolder(parent, R.layout.cell_group_settings_icon_detail_button)
                else -> null
            }
        }

        /**
         * Position 0 maps to the leave cell and every other position to the plain button cell.
         * onCreateViewHolder builds holders from the same constants.
         */
        override fun getItemViewType(position: Int): Short {
            return when (position) {
                0 -> VIEW_TYPE_LEAVE_BUTTON_CELL
                else -> VIEW_TYPE_BUTTON_CELL
            }
        }

        /**
         * A missing member or balance counts as zero, which allows leaving. For example, a primary
         * balance of 15.00 is not zero, so leaveEnabled becomes false and only row 0 is redrawn as
         * disabled with the warning.
         */
        fun updateWithGroup(group: Group) {
            val primaryBalance = group.memberForLocalPersonId(dataManager.currentUser?.id)?.primaryBalance
            val balanceIsZero = if (primaryBalance != null) {
                CurrencyModel.isEqualToZero(primaryBalance.amount.toDouble())
            } else {
                true
            }
            if (leaveEnabled != balanceIsZero) {
                leaveEnabled = balanceIsZero
                sectionListener?.notifyContentChanged(this, listOf(0))
            }
        }

        /**
         * The delete dialog has a title but no message. On confirm the overlay shows and
         * GroupDeleteCallback receives the outcome of deleteGroup.
         */
        override fun onClick(v: View?) {
            logEvent(
                TrackingEvent("Group: delete group tapped"),
            )

            MaterialDialogShim(requireContext()).show {
                title(R.string.delete_group)
                positiveButton(R.string.delete_group) {
                    showLoadingView(getString(R.string.delete_group))
                    coreApi.deleteGroup(navigation.key.groupId, GroupDeleteCallback(this@GroupSettingsFragment))
                }
                negativeButton(android.R.string.cancel)
            }
        }
    }

    /**
     * Colours the icon and label with the theme attribute resolved against the row. The click
     * listener is replaced on every bind, so a recycled row never keeps an old action.
     */
    private open class ButtonCellGroupHolder(parent: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
        private val iconView: IconicsImageView = itemView.findViewById(R.id.icon)
        private val label: MaterialTextView = itemView.findViewById(R.id.label)

        fun configure(
            @AttrRes foregroundColor: Int,
            iconType: IIcon,
            title: String,
            clickListener: View.OnClickListener,
        ) {
            val color = MaterialColors.getColor(itemView, foregroundColor)
            iconView.setIcon(
                IconicsDrawable(itemView.context).apply {
                    icon = iconType
                    colorInt = color
                },
            )
            label.setTextColor(color)
            label.text = title
            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * onCreateViewHolder and getItemViewType in ProSection and LeaveDeleteSection switch on these
     * values, so the values must stay distinct within each of those sections.
     */
    companion object {
        private const val VIEW_TYPE_SET_DEFAULT_SPLIT: Short = 3
        private const val VIEW_TYPE_BUTTON_CELL: Short = 5
        private const val VIEW_TYPE_LEAVE_BUTTON_CELL: Short = 6
        private const val VIEW_TYPE_ITS_LIST: Short = 7
    }
}
