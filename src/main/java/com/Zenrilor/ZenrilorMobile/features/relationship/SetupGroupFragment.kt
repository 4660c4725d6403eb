/*
 * Creates a new group or edits an existing one: its name, type chip, avatar and the reminder
 * settings tied to some types. The navigation key's groupId picks the mode, where null means
 * creation and anything else means settings for the locally stored group. The nested
 * SetupGroupViewModel keeps the avatar URI in saved state and a RemindersSettingsViewState in
 * LiveData. Chip changes, picker results and feature-ad results change that state, and an observer
 * inflates the matching reminder layout on demand. On done, reminders are validated first.
 * saveGroup then calls createGroup, or calls updateGroup with only the changed fields, and stores
 * the returned group through DataManager.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.ActivityCreateNewGroupSmallAvaterBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutBalanceThresholdReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFixedDatesReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFrequencyReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.data.BalanceThresholdReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpFrequencyReminder
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.Base58StringUtils
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.views.GroupScreen
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.chip.ChipGroup
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import java.util.HashMap
import javax.inject.Inject

/**
 * One object handles avatar picks, menu items, view clicks and chip changes, and each handler
 * branches on a view or item id. The injected fields are filled in onCreate, so they cannot be
 * used before that.
 */
@NavigationDestination(SetupGroupNavigationKey::class)
class SetupGroupFragment :
    BaseNavigationFragment(),
    AvatarImageHelperFragment.AvatarImageHandler,
    MenuProvider,
    View.OnClickListener,
    ChipGroup.OnCheckedStateChangeListener {
    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    /**
     * Assigned in onCreateView before the menu provider is registered, because onCreateMenu reads
     * the toolbar through it.
     */
    lateinit var binding: ActivityCreateNewGroupSmallAvaterBinding
    /**
     * Stays null until onCreateMenu inflates the menu.
     */
    private var saveButton: MenuItem? = null
    /**
     * These three bindings are inflated only the first time the view-state observer sees their
     * reminder kind supported with a non-null reminder, and the observer checks isInitialized
     * before inflating.
     */
    lateinit var fixedDateRemindersBinding: LayoutFixedDatesReminderSettingsBinding
    lateinit var settleUpFrequencyRemindersBinding: LayoutFrequencyReminderSettingsBinding
    lateinit var balanceThresholdReminderBinding: LayoutBalanceThresholdReminderSettingsBinding
    private var groupAvatarHelper: AvatarImageHelperFragment? = null
    /**
     * When set, this amount is pushed into the view model's balance threshold on done, before
     * validation runs.
     */
    internal var balanceAmount: BigDecimal? = null

    /**
     * Set in onViewCreated: true when the stored reminders already have one enabled, otherwise the
     * current user's isPro flag. Together with the feature visibility, it decides whether picking
     * a chip shows that chip's reminder section.
     */
    private var shouldShowExtraSettings: Boolean = false
    /**
     * Either "Group creation" or "Group", depending on the mode. It is passed into the avatar
     * helper's navigation key.
     */
    private lateinit var loggingModeDescriptor: String

    /**
     * Covers the avatar button and the rows of the lazily inflated reminder layouts, which
     * register this fragment as their listener when inflated.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.smallAvatarButton -> {
                // The boolean given to showAvatarPicker tells it whether an image is already set.
                if (viewModel.avatarUri.value == null) {
                    logEvent(TrackingEvent("Nav: group avatar tapped"))
                    groupAvatarHelper?.showAvatarPicker(false)
                } else {
                    logEvent(TrackingEvent("Nav: edit image tapped"))
                    groupAvatarHelper?.showAvatarPicker(true)
                }
            }
            R.id.tripStartDateLayout, R.id.tripStartDateInputField -> {
                logEvent(TrackingEvent("Group: trip start date tapped"))
                // A start date equal to today counts as unset, so the picker opens with no preset.
                // enableDateRangeReminder seeds startDate with LocalDate.now(), so right after
                // enabling, a tap on the same day passes null.
                var startDate = viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.START)

                if (startDate == LocalDate.now()) {
                    startDate = null
                }

                startDatePicker.present(
                    DatePickerNavigationKey(
                        getString(R.string.start_date),
                        startDate,
                        "Group: trip date selected",
                        "Group: trip date selector dismissed",
                        ParcelableTrackingContext(getFromScreen(), groupId = navigation.key.groupId),
                    ),
                )
            }
            // The current end date is passed as is and may be null. The picked value comes back
            // through endDatePicker.
            R.id.tripEndDateLayout, R.id.tripEndDateInputField -> {
                logEvent(TrackingEvent("Group: trip end date tapped"))
                val viewModelData = viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.END)

                endDatePicker.present(
                    DatePickerNavigationKey(
                        getString(R.string.end_date),
                        viewModelData,
                        "Group: trip date selected",
                        "Group: trip date selector dismissed",
                        ParcelableTrackingContext(getFromScreen(), groupId = navigation.key.groupId),
                    ),
                )
            }

            // Three views open the same picker, seeded with the current cadence viewData, and the
            // result returns through settleUpReminderCadencePicker.
            R.id.reminderCadenceLabel, R.id.reminderCadence, R.id.changeReminderCadence -> {
                logEvent(TrackingEvent("Group: change settle up reminders tapped"))

                val viewModelData = viewModel.viewState.value?.settleUpFrequencyReminder?.viewData
                settleUpReminderCadencePicker.open(
                    ReminderCadencePickerNavigationKey(
                        viewModelData,
                        "Group: reminder cadence selected",
                        "Group: reminder cadence selector done tapped",
                        "Group: reminder cadence selector dismiss tapped",
                        ParcelableTrackingContext(getFromScreen(), groupId = navigation.key.groupId),
                    ),
                )
            }
        }
    }

    /**
     * Called by the avatar helper with the chosen image. Null clears the avatar, and saveGroup
     * then asks for removal if the group had a custom avatar.
     */
    override fun handleImageUri(imageUri: Uri?) {
        viewModel.updateAvatarUri(imageUri)
    }

    /**
     * Only the first checked id is read. Each branch switches which reminder section the view
     * state supports, while the type string it yields is used only for the tracking event.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Looked up only for the fallback type in the else branch.
        val existingGroup = navigation.key.groupId?.let { dataManager.getGroupForLocalId(it) }

        // An empty list, when no chip is left checked, falls to the else branch.
        val groupType: String? = when (checkedIds.firstOrNull()) {
            R.id.homeChip -> {
                // Home marks frequency reminders as supported only when extra settings are allowed
                // or the ad feature is visible; otherwise the view state is left as it is.
                val isVisible = featureAvailability.getAdFeature("settle_up_reminders").visible
                if (shouldShowExtraSettings || isVisible) {
                    viewModel.updateFrequencyCadenceSupported()
                }
                Group.Type.HOME.toString()
            }
            R.id.tripChip -> {
                val isVisible = featureAvailability.getAdFeature("trip_dates").visible
                // For a new group with the feature allowed, enableDateRangeReminder replaces the
                // whole state with a trip reminder starting today. For an existing group, only the
                // supported flag flips, so the loaded dates are kept.
                if (navigation.key.groupId == null) {
                    if (!shouldShowExtraSettings && !isVisible) {
                        viewModel.resetSettingsViewState()
                    } else {
                        viewModel.enableDateRangeReminder()
                    }
                } else if (!shouldShowExtraSettings && !isVisible) {
                    viewModel.resetSettingsViewState()
                } else {
                    viewModel.updateFixedDatesSupported()
                }
                Group.Type.TRIP.toString()
            }
            R.id.otherChip -> {
                // The other type has no reminder section, so all support flags are cleared while
                // the reminder data stays.
                viewModel.resetSettingsViewState()
                Group.Type.OTHER.toString()
            }
            R.id.coupleChip -> {
                val isVisible = featureAvailability.getAdFeature("balance_alerts").visible
                if (shouldShowExtraSettings || isVisible) {
                    viewModel.updateBalanceThresholdSupported()
                }
                Group.Type.COUPLE.toString()
            }
            else -> {
                viewModel.resetSettingsViewState()
                // Falls back to the stored group's type, then the key's type, only to label the
                // event.
                existingGroup?.groupType ?: navigation.key.type
            }
        }

        // The event carries the type string only when one was found.
        val trackingEvent = TrackingEvent("Group: group type button tapped")
        if (groupType != null) {
            trackingEvent.fieldType = groupType
        }
        logEvent(trackingEvent)
    }

    /**
     * Injection must run before onViewCreated, which reads dataManager, featureAvailability and
     * the other injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        enterTransition = MaterialFadeThrough()
    }

    /**
     * The done item is shown as text rather than an icon. Its icon is cleared and its title is
     * styled with the colorControlPrimary attribute, using the toolbar's context so the theme
     * attribute resolves there.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.create_group_menu, menu)
        saveButton = menu.findItem(R.id.done)

        saveButton?.let {
            it.icon = null
            val context = binding.toolbar.root.context
            val builder = StyleUtils(context).builder(getString(R.string.done))
            builder.colorAttr(R.attr.colorControlPrimary)
            it.title = builder.commit()
        }
    }

    /**
     * Returns true for the two handled items so the event is consumed, and false otherwise so
     * other providers can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
                true
            }

            R.id.done -> {
                // The pending amount is written first so that the validation below sees the latest
                // threshold.
                balanceAmount?.let {
                    viewModel.updateBalanceThreshold(amount = it)
                }
                // hasInvalidData names the first invalid reminder, which opens a confirm dialog
                // instead of saving. Null means every reminder is valid, and the group is saved
                // right away.
                viewModel.viewState.value?.hasInvalidData()?.let {
                    handleInvalidReminderDataError(type = it)
                } ?: run {
                    saveGroup()
                }
                true
            }

            else -> false
        }
    }

    /**
     * Maps the checked chip to a type string, or null when no chip is checked. saveGroup uses it
     * for both the update diff and the create payload.
     */
    private fun getGroupType(): String? {
        return when (binding.groupTypeSelector.checkedChipId) {
            R.id.coupleChip -> Group.Type.COUPLE.toString()
            R.id.tripChip -> Group.Type.TRIP.toString()
            R.id.homeChip -> Group.Type.HOME.toString()
            R.id.otherChip -> Group.Type.OTHER.toString()
            else -> null
        }
    }

    /**
     * The provider is bound to the view lifecycle at RESUMED, so the done item exists only while
     * the view is resumed and is removed along with the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityCreateNewGroupSmallAvaterBinding.inflate(inflater, container, false)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return binding.root
    }

    /**
     * Order matters here: mode and avatar helper first, then toolbar, the extra-settings flag,
     * insets, and the initial chip from the stored type. The chip listener and the observers come
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loggingModeDescriptor = if (navigation.key.groupId == null) "Group creation" else "Group"
        // The tag names the helper child so that it is embedded or retrieved rather than added
        // twice. The helper reports picks back through handleImageUri.
        groupAvatarHelper = embedOrRetrieveChildFragment(
            binding.root.id,
            key = AvatarImageHelperFragment.AvatarImageHelperNavigationKey(loggingModeDescriptor, getFromScreen()),
            tag = "avatarImageHelperFragment",
            childFactory = AvatarImageHelperFragmentFactory,
        )

        val title = if (navigation.key.groupId != null) {
            getString(R.string.group_settings_customize_group_title)
        } else {
            getString(R.string.create_a_group)
        }
        // A close icon replaces the default home icon, and navigation hides the keyboard before
        // closing.
        setupFragmentWithMenuProvider(
            title = title,
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
            },
            customHomeIcon = GoogleMaterial.Icon.gmd_close,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
        )

        // If the stored reminders already have any enabled reminder, extra settings are always on.
        // Otherwise the user's pro status decides. currentUser is force-unwrapped, so a missing
        // user throws here.
        shouldShowExtraSettings = if (!viewModel.initialReminderSettingsViewState.hasGSRDataSet()) {
            dataManager.currentUser!!.isPro
        } else {
            true
        }

        binding.groupNameInputField.requestFocus()
        binding.groupNameInputLabel.text = getString(R.string.group_name)

        // The default handler gets a copy with the top inset zeroed, while the original insets are
        // returned to the caller. For example, insets (left 0, top 48, right 0, bottom 24) reach
        // the scroll view's own handling as (0, 0, 0, 24).
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentScrollView) { insetView, insets ->
            // Keep the side and bottom system insets, drop the top one
            val systemBarInsets = Insets.of(
                insets.systemWindowInsetLeft,
                0,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            ViewCompat.onApplyWindowInsets(
                insetView,
                WindowInsetsCompat.Builder()
                    .setSystemWindowInsets(systemBarInsets)
                    .build(),
            )
            insets
        }

        // Because && binds tighter than ||, the first clause is the whole IME_NULL key-down check,
        // which covers a hardware enter key. The listener returns true for every action, so the
        // editor's default handling never runs.
        binding.groupNameInputField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                UIUtilities.hideKeyboard(requireActivity())
            }
            true
        }

        binding.smallAvatarButton.setOnClickListener(this)

        // Uses the stored group's type if there is one, otherwise the type the key was opened
        // with.
        val groupId = navigation.key.groupId
        val group = groupId?.let { dataManager.getGroupForLocalId(it) }
        var groupType = group?.groupType ?: navigation.key.type

        // An empty type is treated as none, so no chip is preselected.
        if (groupType.isNullOrEmpty()) {
            groupType = null
        }

        if (groupType != null) {
            when (groupType) {
                Group.Type.TRIP.toString() -> {
                    // Trip checks enabled where the other types check visible. When trip_dates is
                    // not enabled, the date reminder is reset and the trip chip stays unchecked.
                    if (!featureAvailability.getAdFeature("trip_dates").enabled) {
                        viewModel.resetDateRangeReminder()
                    } else {
                        // As in onCheckedChanged, a new group gets a fresh reminder starting
                        // today, while an existing group keeps its loaded dates.
                        if (navigation.key.groupId == null) {
                            viewModel.enableDateRangeReminder()
                        } else {
                            viewModel.updateFixedDatesSupported()
                        }

                        binding.tripChip.isChecked = true
                    }
                }
                // Home, apartment and house all select the home chip.
                Group.Type.HOME.toString(), Group.Type.APARTMENT.toString(), Group.Type.HOUSE.toString() -> {
                    if (!featureAvailability.getAdFeature("settle_up_reminders").visible) {
                        viewModel.resetSettleUpFrequencyReminderData()
                    } else {
                        // shouldShowUpsell is true exactly when shouldShowExtraSettings falls back
                        // to isPro, and shouldShowExtraSettings is true in the other case. One of
                        // the two always holds, so a visible feature always marks the section as
                        // supported.
                        if (shouldShowUpsell || shouldShowExtraSettings) {
                            viewModel.updateFrequencyCadenceSupported()
                        }
                    }

                    // The home chip is checked whatever the feature check gave.
                    binding.homeChip.isChecked = true
                }
                Group.Type.OTHER.toString() -> binding.otherChip.isChecked = true
                Group.Type.COUPLE.toString() -> {
                    if (!featureAvailability.getAdFeature("balance_alerts").visible) {
                        viewModel.resetBalanceThresholdReminderData()
                    } else {
                        if (shouldShowUpsell || shouldShowExtraSettings) {
                            viewModel.updateBalanceThresholdSupported()
                        }
                    }

                    binding.coupleChip.isChecked = true
                }
            }
        }

        // Uses the stored name, otherwise the name carried in the key.
        binding.groupNameInputField.setText(group?.name ?: navigation.key.name)
        // The listener is attached only after the initial isChecked calls above, so the
        // preselection neither logs an event nor runs onCheckedChanged's state changes.
        binding.groupTypeSelector.setOnCheckedStateChangeListener(this)

        // The placeholder shows until an avatar URI is observed. The observer skips null values.
        binding.smallAvatarButton.hierarchy?.setPlaceholderImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_group_cover_photo))
        viewModel.avatarUri.observe(viewLifecycleOwner) { avatarUri ->
            avatarUri?.let {
                binding.smallAvatarButton.setImageURI(it, null)
            }
        }
        // For each reminder kind that is supported and non-null, the matching layout is inflated
        // once into the root, and its switch mirrors the reminder's enabled flag on every
        // emission.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState.fixedDatesRemindersSupported) {
                viewState.dateRangeReminder?.let {
                    if (!this::fixedDateRemindersBinding.isInitialized) {
                        fixedDateRemindersBinding = LayoutFixedDatesReminderSettingsBinding.inflate(layoutInflater, binding.root, true)
                        fixedDateRemindersBinding.tripStartDateInputField.setOnClickListener(this)
                        fixedDateRemindersBinding.tripEndDateInputField.setOnClickListener(this)
                    }

                    fixedDateRemindersBinding.tripDatesSwitch.isChecked = it.enabled
                }
            }

            if (viewState.frequencyCadenceRemindersSupported) {
                viewState.settleUpFrequencyReminder?.let {
                    if (!this::settleUpFrequencyRemindersBinding.isInitialized) {
                        settleUpFrequencyRemindersBinding = LayoutFrequencyReminderSettingsBinding.inflate(layoutInflater, binding.root, true)
                        settleUpFrequencyRemindersBinding.changeReminderCadence.setOnClickListener(this)
                        settleUpFrequencyRemindersBinding.reminderCadence.setOnClickListener(this)
                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.setOnClickListener(this)
                    }

                    settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = it.enabled
                }
            }

            if (viewState.thresholdRemindersSupported) {
                viewState.balanceThresholdReminder?.let {
                    if (!this::balanceThresholdReminderBinding.isInitialized) {
                        balanceThresholdReminderBinding = LayoutBalanceThresholdReminderSettingsBinding.inflate(layoutInflater, binding.root, true)
                    }

                    balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = it.enabled
                }
            }
        }
        // Only results that grant access are handled. The returned feature key picks which enable
        // method runs, and each of those replaces the whole reminder state.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            if (it.hasAccess) {
                featureAdViewModel.processFeatureResult(it) { featureKey ->
                    when (featureKey) {
                        "trip_dates" -> viewModel.enableDateRangeReminder()
                        "settle_up_reminders" -> viewModel.enableSettleUpFrequencyReminderData()
                        "balance_alerts" -> viewModel.enableBalanceThresholdReminderData()
                    }
                }
            }
        }
    }

    /**
     * Created lazily on first access through the given factory, so it is first touched in
     * onViewCreated, after injection.
     */
    internal val viewModel: SetupGroupViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory(create = SetupGroupFragmentViewModelLambda(this))
        },
    )

    val featureAdViewModel: FeatureAdViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory(create = FeatureAdViewModelInitializer(this))
        },
    )

    /**
     * Each branch offers a choice. Go back only logs. Confirm turns the switch off, resets that
     * reminder in the view model, and saves again, so the next validation passes for that
     * reminder.
     */
    private fun handleInvalidReminderDataError(type: ReminderType) {
        when (type) {
            ReminderType.TRIP_DATES -> {
                MaterialDialog(requireContext()).show {
                    title(R.string.turn_off_trip_dates)
                    message(R.string.turn_off_trip_dates_msg)
                    negativeButton(R.string.go_back) {
                        logEvent(TrackingEvent("Group: turn off trip dates canceled"))
                    }
                    positiveButton(R.string.turn_off_and_save) {
                        fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
                        viewModel.resetDateRangeReminder()
                        logEvent(TrackingEvent("Group: turn off trip dates confirmed"))
                        saveGroup()
                    }
                }
            }
            ReminderType.BALANCE_THRESHOLD -> {
                MaterialDialog(requireContext()).show {
                    title(R.string.turn_off_balance_alert_reminders)
                    message(R.string.turn_off_balance_alert_reminders_msg)
                    negativeButton(R.string.go_back) {
                        logEvent(TrackingEvent("Group: turn off balance alert canceled"))
                    }
                    positiveButton(R.string.turn_off_and_save) {
                        balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = false
                        viewModel.resetBalanceThresholdReminderData()
                        logEvent(TrackingEvent("Group: turn off balance alert confirmed"))
                        saveGroup()
                    }
                }
            }
            ReminderType.SETTLE_UP_FREQUENCY -> {
                MaterialDialog(requireContext()).show {
                    title(R.string.turn_off_settle_up_reminders)
                    message(R.string.turn_off_settle_up_reminders_msg)
                    negativeButton(R.string.go_back) {
                        logEvent(TrackingEvent("Group: turn off settle up reminder canceled"))
                    }
                    positiveButton(R.string.turn_off_and_save) {
                        settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = false
                        viewModel.resetSettleUpFrequencyReminderData()
                        logEvent(TrackingEvent("Group: turn off settle up reminder confirmed"))
                        saveGroup()
                    }
                }
            }
        }
    }

    /**
     * Every event gets the current screen name and the group id, which is null when creating,
     * before it is sent.
     */
    internal fun logEvent(trackingEvent: TrackingEvent) {
        trackingEvent.fromScreen = getFromScreen()
        trackingEvent.groupId = navigation.key.groupId
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * Closes this destination through the navigation handle. Toolbar and menu navigation both hide
     * the keyboard before calling this.
     */
    private fun onBackPressed() {
        navigation.close()
    }

    /**
     * Blank names stop the save with an alert. Otherwise the avatar is prepared, a shared callback
     * is built, and the group is either updated with its changed fields or created with a full
     * payload.
     */
    private fun saveGroup() {
        logEvent(TrackingEvent("Group: save group tapped"))
        // Declared var and nullable so that, in edit mode, an unchanged name can be set to null
        // and left out of the update.
        var name: String? = binding.groupNameInputField.text.toString()

        if (name.isNullOrBlank()) {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.you_have_not_entered_a_name_for_your_group_yet))
            return
        }

        UIUtilities.hideKeyboard(requireActivity())
        val progressBar = showProgressBar()
        // Non-null only when the avatar URI differs from the stored cover photo and decodes
        // without error.
        val groupAvatarBitmap = getNewGroupAvatarBitmap()

        val avatarUpload: WebRequestHandler.FileUpload? = if (groupAvatarBitmap != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Encoded as JPEG at quality 100 and uploaded under the field name avatar.
            groupAvatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            WebRequestHandler.FileUpload.fromByteArray("avatar", "image/jpeg", "avatar.jpeg", byteArrayOutputStream.toByteArray())
        } else {
            null
        }

        // One callback serves both create and update. Every path removes the progress view.
        val callback = object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                // The returned group is stored first; a response without one is a failure.
                val group = responseData["group"] as? Group
                    ?: return onFailure(getString(R.string.general_unknown_error), null)
                (responseData["metadata"] as? HashMap<String, Any>)?.let { dataManager.saveMetadata(it) }
                // Metadata, when present, is saved before the group.
                dataManager.saveGroup(group)
                progressBar.removeFromScreen()
                // After creating, the new group is opened. After editing, this screen simply
                // closes.
                if (navigation.key.groupId == null) {
                    showGroup(group.groupId)
                } else {
                    navigation.close()
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                progressBar.removeFromScreen()
                UIUtilities.showErrorAlert(requireActivity(), errorMessage)
            }
        }
        // Edit mode: each field is sent only if it changed, otherwise it becomes null. If nothing
        // changed, no request is made.
        navigation.key.groupId?.let { groupId ->
            val group = dataManager.getGroupForLocalId(groupId)

            if (name == group?.name) {
                name = null
            }

            // The avatar is removed only when the group has a custom avatar and the user cleared
            // the URI.
            val shouldDeleteAvatar = group != null &&
                group.hasCustomAvatar() &&
                viewModel.avatarUri.value == null

            var type = getGroupType()
            if (type == group?.groupType) {
                type = null
            }

            var reminders = viewModel.viewState.value?.getRemindersMap()
            // isEqual compares only the three reminders, so toggling which section is shown,
            // without changing any data, sends no reminders.
            if (viewModel.viewState.value?.isEqual(viewModel.initialReminderSettingsViewState) == true) {
                reminders = null
            }

            // Example: same name, same type, no new image, no removal, and unchanged reminders
            // means the screen closes with no request.
            if (name == null && type == null && avatarUpload == null && !shouldDeleteAvatar && reminders == null) {
                navigation.close()
            } else {
                coreApi.updateGroup(
                    groupId,
                    name = name,
                    groupType = type,
                    avatar = avatarUpload,
                    removeAvatar = shouldDeleteAvatar,
                    callback = callback,
                    reminders = reminders?.let { HashMap(it) },
                )
            }
        } ?: run {
            // Despite its name, this map is the whole create payload. The reminders map sits
            // inside it under group_reminders.
            val reminders = HashMap<String, Any?>()
            // Each new group gets an 11-character Base58 invite code generated on the device.
            val groupCode = Base58StringUtils.generateBase58String(11)

            reminders["name"] = name
            reminders["group_type"] = getGroupType()
            reminders["invite_code"] = groupCode
            reminders["group_reminders"] = viewModel.viewState.value?.getRemindersMap()

            coreApi.createGroup(
                reminders,
                avatarUpload,
                callback,
            )
        }
    }

    /**
     * Edit mode shows the formatted saving text, and creation shows the creating text. The view is
     * added with a delay by LoadingView.
     */
    private fun showProgressBar(): LoadingView {
        val string = navigation.key.groupId?.let {
            getString(R.string._in_progress, getString(R.string.saving))
        } ?: run { getString(R.string.creating_loading_text) }
        return LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.mainLayout, string)
    }

    /**
     * Returns null when there is no URI or the URI equals the stored cover photo, which means
     * nothing new to upload. A decode IOException is recorded to Crashlytics and treated the same
     * way.
     */
    private fun getNewGroupAvatarBitmap(): Bitmap? {
        val group = navigation.key.groupId?.let { dataManager.getGroupForLocalId(it) }
        val avatarUri = viewModel.avatarUri.value

        if (avatarUri == null || avatarUri == group?.coverPhotoUri) {
            return null
        }

        return try {
            ImageUtils.decodeGroupAvatar(requireContext(), avatarUri)
        } catch (exception: IOException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            null
        }
    }

    /**
     * With bypassEnroOnCreate set, this screen closes and the dashboard activity starts with the
     * group id as the applink_show_group extra. Otherwise a transition override covering the
     * bottom bar and fab is added, and this screen is replaced by the group detail.
     */
    internal fun showGroup(groupId: Long) {
        if (navigation.key.bypassEnroOnCreate) {
            navigation.close()
            val intent = Intent(requireContext(), DashboardActivity::class.java)
            intent.putExtra("applink_show_group", groupId)
            startActivity(intent)
        } else {
            navigationContext.controller.addOverride(
                TransitionActivityViewsExecutor.build(
                    0,
                    0,
                    listOf(R.id.bottomNavBar, R.id.fab),
                    BalancesOverviewFragment::class,
                    GroupScreen::class,
                ),
            )
            navigation.replace(GroupDetailNavigationKey(groupId))
        }
    }

    /**
     * True when none of the stored reminders was enabled. It is read from the initial state, so
     * later edits do not change it.
     */
    internal val shouldShowUpsell: Boolean
        get() = !viewModel.initialReminderSettingsViewState.hasGSRDataSet()

    /**
     * A picked currency is added to the recents and becomes the balance threshold's currency.
     */
    internal val currencyPicker by registerForNavigationResult<String> { currencyCode ->
        recentCurrenciesRepository.addToRecentCurrencies(currencyCode)
        viewModel.updateBalanceThresholdCurrencyCode(currencyCode)
    }

    /**
     * Used as the tracking screen name, both in logEvent and in the picker tracking contexts.
     */
    fun getFromScreen(): String = if (navigation.key.groupId == null) {
            "group_creation"
        } else {
            "group_settings"
        }

    /**
     * Typed handle whose key supplies groupId, type, name and bypassEnroOnCreate throughout this
     * fragment.
     */
    val navigation: TypedNavigationHandle<SetupGroupNavigationKey> by navigationHandle()

    /**
     * A start date is accepted only when there is no end date or the end is strictly later. With
     * an end on the 10th, picking the 10th is ignored.
     */
    private val startDatePicker by registerForNavigationResult<LocalDate> { startDate ->
        val endDate = viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.END)

        if (endDate == null || endDate.isAfter(startDate)) {
            viewModel.updateDateRangeReminder(startDate, DateRangeReminder.DataType.START)
        }
    }

    /**
     * An end date is accepted only when a start exists and is strictly earlier. With no start
     * date, every end date is dropped.
     */
    private val endDatePicker by registerForNavigationResult<LocalDate> { endDate ->
        val startDate = viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.START)

        if (startDate?.isBefore(endDate) == true) {
            viewModel.updateDateRangeReminder(endDate, DateRangeReminder.DataType.END)
        }
    }

    /**
     * The cadence pair is passed to the view model unchanged.
     */
    private val settleUpReminderCadencePicker by registerForNavigationResult<Pair<String, Int>> { frequencyData ->
        viewModel.updateSettleUpFrequencyData(frequencyData)
    }

    /**
     * hasInvalidData checks these in the same order and returns the first failure.
     */
    enum class ReminderType {
        TRIP_DATES,
        BALANCE_THRESHOLD,
        SETTLE_UP_FREQUENCY,
    }

    /**
     * group is null in creation mode. currency is the default currency for balance threshold
     * reminders.
     */
    internal class SetupGroupViewModel(
        handle: SavedStateHandle,
        val group: Group?,
        val currency: String,
    ) : ViewModel() {
        /**
         * The three flags choose which reminder section the fragment shows, and the three
         * reminders hold the data. Every method that changes the flags leaves at most one of them
         * true.
         */
        data class RemindersSettingsViewState(
            val fixedDatesRemindersSupported: Boolean,
            val frequencyCadenceRemindersSupported: Boolean,
            val thresholdRemindersSupported: Boolean,
            val dateRangeReminder: DateRangeReminder?,
            val settleUpFrequencyReminder: SettleUpFrequencyReminder?,
            val balanceThresholdReminder: BalanceThresholdReminder?,
        ) {
            /**
             * A missing reminder counts as valid; only a present one is checked.
             */
            private fun validateDateRangeReminder(): Boolean {
                return dateRangeReminder?.hasValidData() ?: true
            }

            private fun validateBalanceThresholdReminder(): Boolean {
                return balanceThresholdReminder?.hasValidData() ?: true
            }

            private fun validateSettleUpFrequencyReminder(): Boolean {
                return settleUpFrequencyReminder?.hasValidData() ?: true
            }

            /**
             * Returns the first invalid reminder in the order trip dates, balance threshold,
             * settle-up frequency, or null when all pass.
             */
            fun hasInvalidData(): ReminderType? {
                when {
                    !validateDateRangeReminder() -> {
                        return ReminderType.TRIP_DATES
                    }
                    !validateBalanceThresholdReminder() -> {
                        return ReminderType.BALANCE_THRESHOLD
                    }
                    !validateSettleUpFrequencyReminder() -> {
                        return ReminderType.SETTLE_UP_FREQUENCY
                    }
                }

                return null
            }

            /**
             * True if any present reminder is enabled. A missing reminder counts as disabled.
             */
            fun hasGSRDataSet(): Boolean {
                return dateRangeReminder?.enabled ?: false ||
                    balanceThresholdReminder?.enabled ?: false ||
                    settleUpFrequencyReminder?.enabled ?: false
            }

            /**
             * Includes each non-null reminder even when disabled, so turning one off is still
             * sent.
             */
            fun getRemindersMap(): HashMap<String, Any> {
                val map = HashMap<String, Any>()

                dateRangeReminder?.let { map["date_range"] = it.dateRangeMap }
                balanceThresholdReminder?.let { map["balance_threshold"] = it.thresholdMap }
                settleUpFrequencyReminder?.let { map["settle_up_frequency"] = it.frequencyMap }

                return map
            }

            /**
             * Ignores the support flags and relies on each reminder's equals.
             */
            fun isEqual(other: RemindersSettingsViewState): Boolean {
                return this.dateRangeReminder == other.dateRangeReminder &&
                    this.balanceThresholdReminder == other.balanceThresholdReminder &&
                    this.settleUpFrequencyReminder == other.settleUpFrequencyReminder
            }

            companion object {
                /**
                 * All flags false and all reminders null. The enable methods start from this, so
                 * enabling one drops the others.
                 */
                fun resetViewState(): RemindersSettingsViewState {
                    return RemindersSettingsViewState(
                        fixedDatesRemindersSupported = false,
                        frequencyCadenceRemindersSupported = false,
                        thresholdRemindersSupported = false,
                        dateRangeReminder = null,
                        settleUpFrequencyReminder = null,
                        balanceThresholdReminder = null,
                    )
                }
            }
        }

        /**
         * Saved-state LiveData seeded with the group's cover photo URI, or null for a new group.
         */
        val avatarUri by handle.liveData<Uri>(group?.coverPhotoUri)

        /**
         * Built once from the stored group. It is the baseline for the save diff, for
         * shouldShowUpsell and for the frequency reset choice.
         */
        val initialReminderSettingsViewState = getDefaultViewState()

        /**
         * Flags start false. Each reminder is parsed from the group's groupReminders, which is
         * passed as null when there is no group.
         */
        private fun getDefaultViewState(): RemindersSettingsViewState {
            return RemindersSettingsViewState(
                fixedDatesRemindersSupported = false,
                frequencyCadenceRemindersSupported = false,
                thresholdRemindersSupported = false,
                dateRangeReminder = DateRangeReminder.getDateRangeReminderFromHash(group?.groupReminders),
                settleUpFrequencyReminder = SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(group?.groupReminders),
                balanceThresholdReminder = BalanceThresholdReminder.getBalanceThresholdReminderFromHash(group?.groupReminders),
            )
        }

        /**
         * Declared after the initial state, so it starts non-null. The `!!` reads below rely on it
         * never being set to null.
         */
        val viewState = MutableLiveData(initialReminderSettingsViewState)

        /**
         * The cast assumes the saved-state delegate yields a MutableLiveData. Writing through it
         * triggers the avatar observer.
         */
        fun updateAvatarUri(uri: Uri?) {
            (avatarUri as MutableLiveData<Uri?>).value = uri
        }

        /**
         * Hides every section but keeps the reminder data, so choosing the type again brings it
         * back.
         */
        fun resetSettingsViewState() {
            viewState.value = viewState.value!!.copy(
                fixedDatesRemindersSupported = false,
                frequencyCadenceRemindersSupported = false,
                thresholdRemindersSupported = false,
            )
        }

        /**
         * Shows only the trip section and keeps the current dates.
         */
        fun updateFixedDatesSupported() {
            viewState.value = viewState.value!!.copy(
                fixedDatesRemindersSupported = true,
                frequencyCadenceRemindersSupported = false,
                thresholdRemindersSupported = false,
            )
        }

        /**
         * Replaces the date reminder with a disabled one without dates. The support flags are
         * untouched.
         */
        fun resetDateRangeReminder() {
            viewState.value = viewState.value!!.copy(
                dateRangeReminder = DateRangeReminder(
                    enabled = false,
                    startDate = null,
                    endDate = null,
                ),
            )
        }

        /**
         * If the stored group already had this reminder enabled, the current data is kept.
         * Otherwise the current frequency reminder is reset, and a null reminder stays null.
         */
        fun updateFrequencyCadenceSupported() {
            val existingViewState = if (initialReminderSettingsViewState.settleUpFrequencyReminder?.enabled == true) {
                viewState.value!!.copy(
                    fixedDatesRemindersSupported = false,
                    frequencyCadenceRemindersSupported = true,
                    thresholdRemindersSupported = false,
                )
            } else {
                viewState.value!!.copy(
                    fixedDatesRemindersSupported = false,
                    frequencyCadenceRemindersSupported = true,
                    thresholdRemindersSupported = false,
                    settleUpFrequencyReminder = viewState.value!!.settleUpFrequencyReminder?.reset(),
                )
            }

            viewState.value = existingViewState
        }

        /**
         * Resets only the frequency reminder's data and leaves the flags as they are.
         */
        fun resetSettleUpFrequencyReminderData() {
            viewState.value = viewState.value!!.copy(
                settleUpFrequencyReminder = viewState.value!!.settleUpFrequencyReminder?.reset(),
            )
        }

        /**
         * Starts from an empty state, so any other reminder or flag is dropped. The trip starts
         * today with no end date.
         */
        fun enableDateRangeReminder() {
            viewState.value = RemindersSettingsViewState.resetViewState().copy(
                fixedDatesRemindersSupported = true,
                dateRangeReminder = DateRangeReminder(
                    enabled = true,
                    startDate = LocalDate.now(),
                    endDate = null,
                ),
            )
        }

        fun enableSettleUpFrequencyReminderData() {
            // Like enableDateRangeReminder, this drops every other reminder and flag. The cadence
            // fields stay null until the picker returns.
            viewState.value = RemindersSettingsViewState.resetViewState().copy(
                frequencyCadenceRemindersSupported = true,
                settleUpFrequencyReminder = SettleUpFrequencyReminder(
                    enabled = true,
                    frequency = null,
                    interval = null,
                    week = null,
                    day = null,
                    dayOfWeek = null,
                ),
            )
        }

        /**
         * Applies the date to the current date reminder. If there is none, the result stays null.
         */
        fun updateDateRangeReminder(date: LocalDate, dataType: DateRangeReminder.DataType) {
            val dateRangeReminder = viewState.value!!.dateRangeReminder?.updateData(date, dataType)

            viewState.value = viewState.value!!.copy(
                dateRangeReminder = dateRangeReminder,
            )
        }

        /**
         * Applies the picked cadence to the current frequency reminder. Nothing changes if there
         * is none.
         */
        fun updateSettleUpFrequencyData(frequencyData: Pair<String, Int>) {
            val frequencyReminder = viewState.value!!.settleUpFrequencyReminder?.updateCadenceData(frequencyData)

            viewState.value = viewState.value!!.copy(
                settleUpFrequencyReminder = frequencyReminder,
            )
        }

        /**
         * Shows only the balance threshold section and keeps the data.
         */
        fun updateBalanceThresholdSupported() {
            viewState.value = viewState.value!!.copy(
                fixedDatesRemindersSupported = false,
                frequencyCadenceRemindersSupported = false,
                thresholdRemindersSupported = true,
            )
        }

        /**
         * Updates only the currency of an existing threshold reminder.
         */
        fun updateBalanceThresholdCurrencyCode(currency: String) {
            val balanceThresholdReminder = viewState.value!!.balanceThresholdReminder?.updateCurrency(currency)

            viewState.value = viewState.value!!.copy(
                balanceThresholdReminder = balanceThresholdReminder,
            )
        }

        /**
         * Starts from an empty state, enabled, with a zero threshold in the view model's currency.
         */
        fun enableBalanceThresholdReminderData() {
            viewState.value = RemindersSettingsViewState.resetViewState().copy(
                thresholdRemindersSupported = true,
                balanceThresholdReminder = BalanceThresholdReminder(
                    enabled = true,
                    currencyCode = currency,
                    threshold = BigDecimal("0.00"),
                ),
            )
        }

        /**
         * Disabled, with a zero threshold in the view model's currency. The flags are kept.
         */
        fun resetBalanceThresholdReminderData() {
            viewState.value = viewState.value!!.copy(
                balanceThresholdReminder = BalanceThresholdReminder(
                    enabled = false,
                    currencyCode = currency,
                    threshold = BigDecimal("0.00"),
                ),
            )
        }

        /**
         * Called on done with balanceAmount. It has no effect when there is no threshold reminder.
         */
        fun updateBalanceThreshold(amount: BigDecimal) {
            viewState.value = viewState.value!!.copy(
                balanceThresholdReminder = viewState.value!!.balanceThresholdReminder?.updateThreshold(amount),
            )
        }
    }
}
