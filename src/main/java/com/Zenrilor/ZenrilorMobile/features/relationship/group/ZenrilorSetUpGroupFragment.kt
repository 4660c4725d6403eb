/*
 * Drives the screen that creates a new group or edits an existing one, covering the name, group
 * type, avatar and the reminder settings that belong to each type. The navigation key's groupId
 * picks the mode: null means create, any other value means edit. SetupGroupViewModel holds the
 * reminder view state, the avatar URI and the gallery image id. The fragment observes these and
 * rebuilds the reminder section on every emission, while type buttons, switches and registered
 * navigation-result pickers write changes back into the view model. The done menu item first
 * commits the typed balance amount and clears the reminders of unselected types, then validates,
 * and finally either calls CoreApi or sends a new group through the image gallery flow. The type
 * buttons are lateinit and are only assigned inside a posted setupViewModel call, so code that
 * runs before it must not touch them.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.doOnAttach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCreateNewGroupBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutBalanceThresholdReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFixedDatesReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFrequencyReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupCreateData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupReminderType
import com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryFlow
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.Base58StringUtils
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject

/**
 * Registered as the destination for CreateGroupNavigationKey; it also acts as avatar handler,
 * toolbar menu provider and click listener, and all three paths feed the same view model.
 */
@NavigationDestination(key = CreateGroupNavigationKey::class)
class ZenrilorSetUpGroupFragment : BaseNavigationFragment(), AvatarImageHelperFragment.AvatarImageHandler, MenuProvider,
  View.OnClickListener {

  /**
   * Called by AvatarImageHelperFragment with the picked image; a null URI clears the avatar
   * through the avatarUri observer set up in onViewCreated.
   */
  override fun handleImageUri(imageUri: Uri?) {
    viewModel.updateAvatarUri(imageUri)
  }

    /**
     * Set by the one-shot pre-draw listener in onCreateView and read in setupViewModel to choose
     * between the grid and square button sets.
     */
    private var useGridButtons = false
  lateinit var binding: FragmentCreateNewGroupBinding
  /**
   * Stays null until onViewCreated embeds the helper; while it is null, handleAvatarButtonAction
   * returns without showing a picker.
   */
  private var groupAvatarHelper: AvatarImageHelperFragment? = null
  private val navigation by navigationHandle<CreateGroupNavigationKey>()
  /**
   * A new start date is kept only if there is no end date yet or the end date is strictly after
   * it. For example, with an end date on the 10th, picking the 10th is dropped silently and
   * picking the 9th is stored.
   */
  private val startDatePicker by registerForNavigationResult<LocalDate> { newDate ->
    val oldEndDate =
      viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.END)
    val beforeEndDate = (oldEndDate == null || oldEndDate.isAfter(newDate))
    if (beforeEndDate) {
      viewModel.updateDateRangeReminder(newDate, DateRangeReminder.DataType.START)
    }
  }

  /**
   * A new end date is kept only when a start date exists and is strictly before it, so with no
   * start date set every pick is dropped. With a start date on the 5th, picking the 5th is dropped
   * and picking the 6th is stored.
   */
  private val endDatePicker by registerForNavigationResult<LocalDate> { newDate ->
    val oldStartDate =
      viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.START)
    val afterStartDate = (oldStartDate?.isBefore(newDate) == true)
    if (afterStartDate) {
      viewModel.updateDateRangeReminder(newDate, DateRangeReminder.DataType.END)
    }
  }

  /**
   * The cadence picker returns a string/int pair, which is passed unchanged to the view model.
   */
  private val settleUpReminderCadencePicker
    by registerForNavigationResult<Pair<String, Int>> { value ->
      viewModel.updateSettleUpFrequencyData(value)
    }

  /**
   * The chosen code is added to the recent currencies before it becomes the balance alert's
   * currency.
   */
  private val currencyPicker by registerForNavigationResult<String> { code ->
    recentCurrenciesRepository.addToRecentCurrencies(code)
    viewModel.updateBalanceThresholdCurrencyCode(code)
  }

  /**
   * Gives the selected type's string form, or null when no type button is selected; saveGroup
   * sends it as group_type and resetReminders uses it to pick which reminders survive.
   */
  private fun getGroupType(): String? {
    return buttonSelectedType?.toString()
  }

  /**
   * These point at either the grid or the square button set and are assigned only in
   * setupViewModel.
   */
  private lateinit var tripButton: MaterialButton
  private lateinit var homeButton: MaterialButton
  private lateinit var coupleButton: MaterialButton
  private lateinit var otherButton: MaterialButton
  /**
   * Stays null until onCreateMenu runs; the avatar observer uses the safe call, so a title refresh
   * before the menu exists is skipped.
   */
  private var saveButton: MenuItem? = null

  /**
   * Each binding is re-inflated on every bindReminderSettings pass for which its section is
   * supported. Code that reads them, such as onFeatureUnlocked, the switch setters and the
   * invalid-data dialogs, needs that section to have been bound at least once, or lateinit access
   * throws.
   */
  internal lateinit var fixedDateRemindersBinding: LayoutFixedDatesReminderSettingsBinding
  internal lateinit var settleUpFrequencyRemindersBinding: LayoutFrequencyReminderSettingsBinding
  internal lateinit var balanceThresholdReminderBinding: LayoutBalanceThresholdReminderSettingsBinding

  /**
   * Holds the selected type, or null when no button is checked; it is set from the key or group in
   * setupViewModel and on each type button tap.
   */
  private var buttonSelectedType: Group.Type? = null
  /**
   * Set to "Group creation" or "Group" depending on the mode, then passed to the avatar helper's
   * navigation key.
   */
  private lateinit var loggingModeDescriptor: String

  /**
   * Built lazily from the local group found by the key's groupId and the current user's currency
   * code, falling back to "USD" when there is no user or no code. The injected fields it reads are
   * filled in onCreate.
   */
  private val viewModel by enroViewModels<SetupGroupViewModel> {
    createWithFactory { handle: SavedStateHandle ->
      val group = dataManager.getGroupForLocalId(navigation.key.groupId)
      val userCurrencyCode = dataManager.currentUser?.currencyCode ?: "USD"
      SetupGroupViewModel(handle, group, userCurrencyCode, featureAvailability)
    }
  }

  /**
   * Handles the upsell and access flow for ad-gated features; onViewCreated observes its result.
   */
  private val featureAdViewModel by enroViewModels<FeatureAdViewModel> {
    createWithFactory {
      FeatureAdViewModel(it, featureAvailability)
    }
  }

  @Inject
  lateinit var coreApi: CoreApi

  @Inject
  lateinit var dataManager: DataManager

  @Inject
  lateinit var modernCoreApi: ModernCoreApi

  @Inject
  lateinit var eventTracking: EventTracking

  @Inject
  lateinit var featureAvailability: FeatureAvailability

  @Inject
  lateinit var currencyRepository: CurrencyRepository

  @Inject
  lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

  /**
   * One click handler serves the date fields, the cadence controls and the avatar button;
   * bindReminderSettings registers the reminder views with this listener each time it inflates
   * them.
   */
  override fun onClick(view: View?) {
    when (view?.id) {
      R.id.tripStartDateLayout,
      R.id.tripStartDateInputField -> {
        logEvent(TrackingEvent("Group: trip start date tapped"))
        var date = viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.START)
        // A start date equal to today is passed to the picker as null, matching the display, which
        // shows today as a hint over empty text.
        if (date == LocalDate.now()) date = null
        startDatePicker.present(
          DatePickerNavigationKey(
            getString(R.string.start_date),
            date,
            "Group: trip date selected",
            "Group: trip date selector dismissed",
            ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId)
          )
        )
      }
      R.id.tripEndDateLayout,
      R.id.tripEndDateInputField -> {
        logEvent(TrackingEvent("Group: trip end date tapped"))
        // The pro trip alert takes the place of the picker once: the flag is cleared after the
        // alert is presented, so the next tap opens the end date picker. While the flag is true,
        // viewModel.group is expected to be non-null because of the !!.
        if (viewModel.shouldShowProTripAlert) {
          navigation.present(
            ShowErrorNavigationKey(
              getString(R.string.pro_trip_in_progress),
              getString(
                R.string.pro_trip_in_progress_alert_text,
                viewModel.group!!.attachedProPass.formattedExpiryDateText
              ),
              "trip pass in progress warning dismissed",
              ParcelableTrackingContext(viewModel.fromScreen,
                groupId = navigation.key.groupId)
            )
          )
          viewModel.shouldShowProTripAlert = false
        } else {
          val date =
            viewModel.viewState.value?.dateRangeReminder?.getData(DateRangeReminder.DataType.END)
          endDatePicker.present(
            DatePickerNavigationKey(
              getString(R.string.end_date),
              date,
              "Group: trip date selected",
              "Group: trip date selector dismissed",
              ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId)
            )
          )
        }
      }
      R.id.reminderCadenceLabel,
      R.id.changeReminderCadence,
      R.id.reminderCadence -> {
        logEvent(TrackingEvent("Group: change settle up reminders tapped"))
        // The current cadence data preselects the picker; it is null when no cadence has been
        // chosen yet.
        val initialSelectedState = viewModel.viewState.value?.settleUpFrequencyReminder?.viewData
        settleUpReminderCadencePicker.present(
          ReminderCadencePickerNavigationKey(
            initialSelectedState,
            "Group: reminder cadence selected",
            "Group: reminder cadence selector done tapped",
            "Group: reminder cadence selector dismiss tapped",
            ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId),
          )
        )
      }
      R.id.avatarButton -> {
        handleAvatarButtonAction()
      }
    }
  }

  /**
   * Tracks "edit image" or "group avatar" depending on whether the group already has a custom
   * avatar. Users in the gallery cohort get the gallery screen; everyone else gets the helper's
   * picker, whose flag says whether a custom image exists.
   */
  private fun handleAvatarButtonAction() {
    val group: Group? = viewModel.group
    val hasCustomAvatarImage = group?.hasCustomAvatar() == true
    logEvent(
      TrackingEvent(
        if (hasCustomAvatarImage) "Nav: edit image tapped" else "Nav: group avatar tapped"
      )
    )

    if (viewModel.isInImageGalleryCohort()) {
      imageGalleryResultChannel.push(
        GroupImageGalleryNavigationKey(
          groupId = navigation.key.groupId,
          currentAvatarUri = viewModel.avatarUri.value,
        )
      )
    } else {
      if (hasCustomAvatarImage) {
        groupAvatarHelper?.showAvatarPicker(true) ?: return
      } else {
        groupAvatarHelper?.showAvatarPicker(false) ?: return
      }
    }
  }

  /**
   * The gallery returns the chosen image URI and a gallery image id; both are stored so that
   * saveGroup can send the id along with the group.
   */
  private val imageGalleryResultChannel by registerForNavigationResult<Pair<Uri?, String?>> { data ->
      viewModel.updateAvatarUri(data.first)
      viewModel.updateGalleryImageId(data.second)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Injector.get().inject(this)
    // Setting a fade-through enter transition gives the screen a Material fade when it appears.
    enterTransition = MaterialFadeThrough()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentCreateNewGroupBinding.inflate(inflater, container, false)
    // Switch to the grid buttons when the square selector is wider than the window (API 30+),
    // or on older APIs when a large font scale is set
    val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // The listener removes itself on the first pre-draw so the check runs only once. On API 30 and
    // later, the square selector's measured width is compared with the window's maximum width. On
    // older versions, a font scale above 1.25 (for example 1.3) picks the grid, while exactly 1.25
    // keeps the square. Returning true lets the frame draw.
    binding.groupTypeButtonSelectorContainer.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        if (binding.groupTypeButtonSelectorContainer.viewTreeObserver.isAlive) binding.groupTypeButtonSelectorContainer.viewTreeObserver.removeOnPreDrawListener(this)
        val squareWidth = binding.groupTypeButtonSelectorSquare.root.width
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          val maxWidth = windowManager.maximumWindowMetrics.bounds.width()
          useGridButtons = (squareWidth > maxWidth)
        } else {
          useGridButtons = (binding.root.context.resources.configuration.fontScale > 1.25f)
        }
        return true
      }
    })
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loggingModeDescriptor = if (navigation.key.groupId == null) "Group creation" else "Group"

    // Reuses a child fragment that already has this tag instead of adding a second helper, so a
    // recreated fragment keeps one avatar helper.
    groupAvatarHelper = embedOrRetrieveChildFragment(
      binding.mainLayout.id,
      AvatarImageHelperFragment.AvatarImageHelperNavigationKey(loggingModeDescriptor, viewModel.fromScreen),
      "avatarImageHelperFragment"
    ) { AvatarImageHelperFragment() }

    val title =
      if (navigation.key.groupId == null) getString(R.string.create_a_group) else getString(R.string.group_settings_customize_group_title)

    // The close icon hides the keyboard and closes the screen without saving; this fragment
    // supplies the menu.
    setupFragmentWithMenuProvider(
      title,
      navigationAction = {
        UIUtilities.hideKeyboard(requireActivity())
        onBackPressed()
      },
      customHomeIcon = GoogleMaterial.Icon.gmd_close,
      toolbarId = R.id.toolbar,
      textViewTitleId = R.id.titleLabel,
      menuProvider = this
    )

    // Requests insets again once the root is attached, so the toolbar receives window insets.
    binding.root.doOnAttach { binding.toolbar.toolbar.requestApplyInsets() }

    // Extra settings show whenever the initial reminder state already has GSR data; otherwise they
    // follow the user's Pro flag, and the !! throws if there is no current user.
    shouldShowExtraSettings = when {
      viewModel.initialReminderSettingsViewState.hasGSRDataSet() -> true
      // Otherwise only Pro users see the extra settings
      else -> dataManager.currentUser!!.isPro
    }

    // The keyboard opens 200 ms later, and only if the name field actually took focus.
    binding.groupNameInputField.requestFocus()
    if (binding.groupNameInputField.hasFocus()) {
      binding.groupNameInputField.postDelayed({
        binding.groupNameInputField.focusAndShowKeyboard()
      }, 200)
    }
    binding.groupNameInputLabel.text = getString(R.string.group_name)
    binding.groupNameInputField.setOnEditorActionListener { v, actionId, event ->
      onGroupNameEditorAction(this, v, actionId, event)
    }
    binding.avatarButton.setOnClickListener(this)

    // Select the group type buttons once the selector has been laid out
    val group = navigation.key.groupId?.let { dataManager.getGroupForLocalId(it) }
    // Posted to the container's queue, so setupViewModel runs after this method returns rather
    // than immediately. The type buttons are assigned inside it, and it reads useGridButtons.
    binding.groupTypeButtonSelectorContainer.post {
      setupViewModel(group)
    }
    // The name comes from the existing group when editing, otherwise from the key's name, which
    // may be null.
    binding.groupNameInputField.setText(group?.name ?: navigation.key.name)
    binding.avatarButton.hierarchy?.setPlaceholderImage(
      ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_group_cover_photo)
    )
    // A null URI clears the image with an empty string. The save item's title is re-read from
    // actionButtonText on every avatar change.
    viewModel.avatarUri.observe(viewLifecycleOwner) {
      if (it != null) {
        binding.avatarButton.setImageURI(it, null)
      } else {
        binding.avatarButton.setImageURI("")
      }
      saveButton?.setTitle(getString(viewModel.actionButtonText))
    }

    // Every view-state emission clears and rebuilds the whole reminder section.
    viewModel.viewState.observe(viewLifecycleOwner) {
      bindReminderSettings(it)
    }

    // Only results that grant access are processed; the unlocked feature name then reaches
    // onFeatureUnlocked.
    featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
      if (result.hasAccess) {
        featureAdViewModel.processFeatureResult(result) {
          onFeatureUnlocked(it)
        }
      }
    }
  }

  /**
   * Selects the active button set, shows only that set, wires its listeners, then derives the
   * starting type from the group or the key. For a trip with trip_dates enabled, creation mode
   * enables the date range reminder and edit mode only marks fixed dates as supported. With
   * trip_dates disabled, the dates are reset and the trip button stays unchecked while
   * buttonSelectedType is still set. Apartment, house and home all check the home button. A type
   * string that fromString does not match leaves buttonSelectedType null.
   */
  private fun setupViewModel(group: Group?) {
    if (useGridButtons) {
      homeButton = binding.groupTypeButtonSelectorGrid.homeButtonLarge
      tripButton = binding.groupTypeButtonSelectorGrid.tripButtonLarge
      coupleButton = binding.groupTypeButtonSelectorGrid.coupleButtonLarge
      otherButton = binding.groupTypeButtonSelectorGrid.otherButtonLarge
    } else {
      homeButton = binding.groupTypeButtonSelectorSquare.homeButton
      tripButton = binding.groupTypeButtonSelectorSquare.tripButton
      coupleButton = binding.groupTypeButtonSelectorSquare.coupleButton
      otherButton = binding.groupTypeButtonSelectorSquare.otherButton
    }

    binding.groupTypeButtonSelectorGrid.root.isVisible = useGridButtons
    binding.groupTypeButtonSelectorSquareHolder.isVisible = !useGridButtons

    setGroupButtonOnClickListeners()
    val groupType = group?.groupType ?: navigation.key.type
    buttonSelectedType = Group.Type.fromString(groupType)
    if (groupType?.isNotEmpty() == true) {
      when {
        groupType == Group.Type.TRIP.toString() -> {
          if (!featureAvailability.getAdFeature("trip_dates").enabled) {
            viewModel.resetDateRangeReminder()
          } else {
            when (navigation.key.groupId) {
              null -> viewModel.enableDateRangeReminder()
              else -> viewModel.updateFixedDatesSupported()
            }
            tripButton.isChecked = true
          }
        }
        groupType == Group.Type.APARTMENT.toString() ||
          groupType == Group.Type.HOUSE.toString() ||
            groupType == Group.Type.HOME.toString() -> {
          if (!featureAvailability.getAdFeature("settle_up_reminders").visible) {
            viewModel.resetSettleUpFrequencyReminderData()
          } else if (shouldShowUpsell || shouldShowExtraSettings) {
            viewModel.updateFrequencyCadenceSupported()
          }
          homeButton.isChecked = true
        }
        groupType == Group.Type.OTHER.toString() -> {
          otherButton.isChecked = true
        }
        groupType == Group.Type.COUPLE.toString() -> {
          if (!featureAvailability.getAdFeature("balance_alerts").visible) {
            viewModel.resetBalanceThresholdReminderData()
          } else if (shouldShowUpsell || shouldShowExtraSettings) {
            viewModel.updateBalanceThresholdSupported()
          }
          coupleButton.isChecked = true
        }
      }
    }
  }

  /**
   * Runs after the feature ad flow grants access; it enables the matching reminder data and checks
   * the switch on the currently bound section.
   */
  private fun onFeatureUnlocked(feature: String?) {
    if (feature == "settle_up_reminders") {
      viewModel.enableSettleUpFrequencyReminderData()
      settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = true
    } else if (feature == "balance_alerts") {
      viewModel.enableBalanceThresholdReminderData()
      balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = true
    }
  }

  /**
   * Each call removes all views and inflates fresh bindings for every supported section. Each
   * switch's checked state is set before its listener is attached, so that initial state does not
   * call the toggle handlers back into the view model.
   */
  private fun bindReminderSettings(reminderSettings: SetupGroupViewModel.RemindersSettingsViewState) {
    binding.typeSpecificFeaturesLayout.removeAllViews()

    if (reminderSettings.fixedDatesRemindersSupported) {
      fixedDateRemindersBinding = LayoutFixedDatesReminderSettingsBinding.inflate(
        LayoutInflater.from(requireContext()), binding.typeSpecificFeaturesLayout, false
      )
      // Trip dates hide on the feature's enabled flag, whereas settle-up and balance sections
      // further down hide on the visible flag.
      if (!featureAvailability.getAdFeature("trip_dates").enabled) {
        fixedDateRemindersBinding.tripSettingsLayout.isGone = true
      } else {
        if (reminderSettings.dateRangeReminder?.enabled == true) {
          fixedDateRemindersBinding.tripDatesLayout.isVisible = true

          if (!fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
            fixedDateRemindersBinding.tripDatesSwitch.isChecked = true
          }

          val icon = IconicsDrawable(requireContext()).apply {
            icon = OutlinedGoogleMaterial.Icon.gmo_calendar_today
            colorInt = MaterialColors.getColor(
              fixedDateRemindersBinding.tripStartDateInputField, R.attr.colorOnBackgroundSecondary)
            sizeDp = 24
            paddingDp = 3
          }

          val startDate = reminderSettings.dateRangeReminder?.getData(DateRangeReminder.DataType.START)
          val endDate = reminderSettings.dateRangeReminder?.getData(DateRangeReminder.DataType.END)
          // The pattern gives an abbreviated month, the day without a leading zero and a
          // four-digit year, using the default locale.
          val dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")

          startDate?.let {
            // A start date of today is shown as empty text with a "today" hint rather than as a
            // formatted date.
            if (startDate == LocalDate.now()) {
              fixedDateRemindersBinding.tripStartDateInputField.setText("")
              fixedDateRemindersBinding.tripStartDateInputField.hint = getString(R.string.today)
            } else {
              fixedDateRemindersBinding.tripStartDateInputField.setText(dateFormatter.format(it))
            }
          }

          endDate?.let {
            fixedDateRemindersBinding.tripEndDateInputField.setText(dateFormatter.format(it))
          }

          // Both date fields carry a calendar icon at the end; the icon is tinted with the
          // secondary on-background colour.
          fixedDateRemindersBinding.tripEndDateInputField.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
          fixedDateRemindersBinding.tripStartDateInputField.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)

          fixedDateRemindersBinding.tripStartDateLayout.setOnClickListener(this)
          fixedDateRemindersBinding.tripEndDateLayout.setOnClickListener(this)
          fixedDateRemindersBinding.tripEndDateInputField.setOnClickListener(this)
          fixedDateRemindersBinding.tripStartDateInputField.setOnClickListener(this)
        } else {
          if (fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
            fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
          }
          fixedDateRemindersBinding.tripDatesLayout.isGone = true
        }
      }

      fixedDateRemindersBinding.tripDatesSwitch.setOnCheckedChangeListener { btnView, isChecked ->
        onTripDatesToggled(btnView, isChecked)
      }
      binding.typeSpecificFeaturesLayout.addView(fixedDateRemindersBinding.tripSettingsLayout)
    }

    if (reminderSettings.frequencyCadenceRemindersSupported) {
      settleUpFrequencyRemindersBinding = LayoutFrequencyReminderSettingsBinding.inflate(
        LayoutInflater.from(requireContext()), binding.typeSpecificFeaturesLayout, false)
      val settleUpSwitch = settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch

      if (!featureAvailability.getAdFeature("settle_up_reminders").visible) {
        settleUpFrequencyRemindersBinding.homeSettingsLayout.isGone = true
      } else {
        if (reminderSettings.settleUpFrequencyReminder?.enabled == true) {
          if (!settleUpSwitch.isChecked) {
            settleUpSwitch.isChecked = true
          }
          settleUpFrequencyRemindersBinding.reminderCadenceLabel.isVisible = true
          settleUpFrequencyRemindersBinding.reminderCadence.isVisible = true
          settleUpFrequencyRemindersBinding.changeReminderCadence.isVisible = true
          // The hint appears when the cadence display text is null, meaning no cadence has been
          // set.
          settleUpFrequencyRemindersBinding.reminderCadence.hint = getString(R.string.not_set_text)

          settleUpFrequencyRemindersBinding.reminderCadence.text =
            viewModel.viewState.value?.settleUpFrequencyReminder?.getDisplayText(requireContext())
          settleUpFrequencyRemindersBinding.reminderCadenceLabel.setOnClickListener(this)
          settleUpFrequencyRemindersBinding.reminderCadence.setOnClickListener(this)
          settleUpFrequencyRemindersBinding.changeReminderCadence.setOnClickListener(this)
          // When reminders are on but no cadence has been chosen, the picker opens on its own.
          // Because this runs on every state emission, it keeps opening until a cadence is set;
          // isDoneAction suppresses it once done has been tapped.
          if (reminderSettings.settleUpFrequencyReminder?.viewData == null && !isDoneAction) {
            settleUpFrequencyRemindersBinding.changeReminderCadence.callOnClick()
          }
        } else {
          if (settleUpSwitch.isChecked) {
            settleUpSwitch.isChecked = false
          }
          settleUpFrequencyRemindersBinding.reminderCadenceLabel.isGone = true
          settleUpFrequencyRemindersBinding.reminderCadence.isGone = true
          settleUpFrequencyRemindersBinding.changeReminderCadence.isGone = true
        }
      }
      settleUpSwitch.setOnCheckedChangeListener { btnView, isChecked ->
        onSettleUpToggled(btnView, isChecked)
      }
      binding.typeSpecificFeaturesLayout.addView(settleUpFrequencyRemindersBinding.homeSettingsLayout)
    }

    if (reminderSettings.thresholdRemindersSupported) {
      balanceThresholdReminderBinding = LayoutBalanceThresholdReminderSettingsBinding.inflate(
        LayoutInflater.from(requireContext()), binding.typeSpecificFeaturesLayout, false)
      val balanceSwitch = balanceThresholdReminderBinding.proBalanceAlertSwitch

      if (!featureAvailability.getAdFeature("balance_alerts").visible) {
        balanceThresholdReminderBinding.balanceSettingsLayout.isGone = true
      } else {
        if (reminderSettings.balanceThresholdReminder?.enabled == true) {
          if (!balanceSwitch.isChecked) {
            balanceSwitch.isChecked = true
          }

          balanceThresholdReminderBinding.balanceAmountLabel.isVisible = true
          balanceThresholdReminderBinding.balanceAmountLayout.isVisible = true

          // The symbol comes from the threshold's currency code; enabled == true above guarantees
          // a non-null reminder for the !!.
          balanceThresholdReminderBinding.currency.text =
            currencyRepository.getCurrencySymbolForCurrencyCode(reminderSettings.balanceThresholdReminder!!.currencyCode, dataManager.currentUser)
          balanceThresholdReminderBinding.amountView.configureForCurrencyInput()
          // balanceAmount is seeded from the stored threshold, and the !! throws if that threshold
          // is null.
          balanceAmount = reminderSettings.balanceThresholdReminder?.threshold
          balanceThresholdReminderBinding.amountView.setCurrencyAmount(balanceAmount!!)
          balanceThresholdReminderBinding.amountView.setOnEditorActionListener { v, actionId, event ->
            onBalanceAmountEditorAction(this, v, actionId, event)
          }
          // Typing only updates balanceAmount, and text that does not parse becomes null. The view
          // model receives the value on an editor action or when done is tapped.
          balanceThresholdReminderBinding.amountView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
              balanceAmount = s?.toString()?.toBigDecimalOrNull()
            }
          })
          // Throttled so repeated taps do not push several currency choosers; the result arrives
          // in currencyPicker.
          balanceThresholdReminderBinding.currencyLayout.setOnClickListenerWithThrottle {
            logEvent(TrackingEvent("Group: balance alert currency tapped"))
            currencyPicker.push(CurrencyChooserKey())
          }
          balanceThresholdReminderBinding.amountView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
              logEvent(TrackingEvent("Group: balance alert amount tapped"))
            }
          }
        } else {
          if (balanceSwitch.isChecked) {
            balanceSwitch.isChecked = false
          }
          balanceThresholdReminderBinding.balanceAmountLabel.isGone = true
          balanceThresholdReminderBinding.balanceAmountLayout.isGone = true
          // The keyboard is hidden when the balance section is off, because the amount field is no
          // longer shown.
          UIUtilities.hideKeyboard(requireActivity())
        }
      }
      balanceSwitch.setOnCheckedChangeListener { btnView, isChecked ->
        onBalanceToggled(btnView, isChecked)
      }
      binding.typeSpecificFeaturesLayout.addView(balanceThresholdReminderBinding.balanceSettingsLayout)
    }
  }

  /**
   * Checking the switch enables the date range reminder and unchecking it resets it; both paths
   * trigger a view-state emission and a rebuild.
   */
  private fun onTripDatesToggled(btnView: CompoundButton, isChecked: Boolean) {
    logEvent(TrackingEvent("Group: add trip date toggle tapped"))
    if (isChecked) {
      viewModel.enableDateRangeReminder()
    } else {
      viewModel.resetDateRangeReminder()
    }
  }

  /**
   * When shouldShowUpsell is true, turning the switch on asks the feature ad flow for access and
   * flips the switch back off. Enabling then happens only through onFeatureUnlocked; otherwise the
   * reminder is enabled directly.
   */
  private fun onSettleUpToggled(btnView: CompoundButton, isChecked: Boolean) {
    logEvent(TrackingEvent("Group: add settle up reminders toggle tapped"))
    if (isChecked) {
      val shouldShowUpsell = shouldShowUpsell
      if (shouldShowUpsell) {
        featureAdViewModel.accessFeature("settle_up_reminders")
        setSettleUpSwitchValue(false)
      } else {
        viewModel.enableSettleUpFrequencyReminderData()
      }
    } else {
      viewModel.resetSettleUpFrequencyReminderData()
    }
  }

  /**
   * True when the initial reminder settings had no GSR data, which is the opposite of the first
   * branch that sets shouldShowExtraSettings.
   */
  private val shouldShowUpsell: Boolean
    get() {
      return !viewModel.initialReminderSettingsViewState.hasGSRDataSet()
    }

  private fun onBalanceToggled(btnView: CompoundButton, isChecked: Boolean) {
    logEvent(TrackingEvent("Group: set balance alert toggle tapped"))
    if (isChecked) {
      val shouldShowUpsell = shouldShowUpsell
      if (shouldShowUpsell) {
        featureAdViewModel.accessFeature("balance_alerts")
        setBalanceSwitchValue(false)
      } else {
        viewModel.enableBalanceThresholdReminderData()
      }
    } else {
      viewModel.resetBalanceThresholdReminderData()
    }
  }

  private fun setSettleUpSwitchValue(value: Boolean) {
    settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = value
  }

  private fun setBalanceSwitchValue(value: Boolean) {
    balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = value
  }

  /**
   * Set when done is tapped and cleared only when the settle-up dialog is cancelled; while it is
   * true, the cadence picker does not open by itself.
   */
  private var isDoneAction = false

  /**
   * The done item drops its icon and shows actionButtonText styled with colorPrimaryDark.
   */
  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.create_group_menu, menu)
    this.saveButton = menu.findItem(R.id.done)

    this.saveButton?.let {
      it.icon = null
      val styleUtils = StyleUtils(binding.toolbar.root.context)
        .builder(getString(viewModel.actionButtonText))
      styleUtils.colorAttr(R.attr.colorPrimaryDark)
      it.title = styleUtils.commit()
    }
  }

  /**
   * Order matters: the typed balance amount is committed and reminders not belonging to the
   * selected type are reset before validation. Validation therefore sees only the reminder that
   * will be saved. hasInvalidData returns the offending reminder type, or null when saving can
   * proceed.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.done) {
      isDoneAction = true
      balanceAmount?.let { viewModel.updateBalanceThreshold(it) }
      resetReminders(getGroupType())

      val invalidDataError = viewModel.viewState.value?.hasInvalidData()
      if (invalidDataError != null) {
        handleInvalidReminderDataError(invalidDataError)
      } else {
        saveGroup()
      }
      return true
    }
    return false
  }

  /**
   * Each "turn off and save" button unchecks the switch of the current binding. Its listener
   * resets that reminder in the view model before saveGroup runs, so the group is saved with that
   * reminder off.
   */
  private fun handleInvalidReminderDataError(type: GroupReminderType) {
    val saveAndDisable = R.string.turn_off_and_save
    val dismiss = R.string.go_back
    when (type) {
      GroupReminderType.TRIP_DATES -> {
        MaterialDialog(requireContext()).show {
          title(R.string.turn_off_trip_dates)
          message(R.string.turn_off_trip_dates_msg)
          negativeButton(dismiss) { logEvent(TrackingEvent("Group: turn off trip dates canceled")) }
          positiveButton(saveAndDisable) {
            fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
            logEvent(TrackingEvent("Group: turn off trip dates confirmed"))
            saveGroup()
          }
        }
      }
      GroupReminderType.SETTLE_UP_FREQUENCY -> {
        MaterialDialog(requireContext()).show {
          title(R.string.turn_off_settle_up_reminders)
          message(R.string.turn_off_settle_up_reminders_msg)
          negativeButton(dismiss) {
            isDoneAction = false
            logEvent(TrackingEvent("Group: turn off settle up reminder canceled"))
          }
          positiveButton(saveAndDisable) {
            settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked =
              false
            logEvent(TrackingEvent("Group: turn off settle up reminder confirmed"))
            saveGroup()
          }
        }
      }
      GroupReminderType.BALANCE_THRESHOLD -> {
        MaterialDialog(requireContext()).show {
          title(R.string.turn_off_balance_alert_reminders)
          message(R.string.turn_off_balance_alert_reminders_msg)
          negativeButton(dismiss) { logEvent(TrackingEvent("Group: turn off balance alert canceled")) }
          positiveButton(saveAndDisable) {
            balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = false
            logEvent(TrackingEvent("Group: turn off balance alert confirmed"))
            saveGroup()
          }
        }
      }
    }
  }

  /**
   * Every event is stamped with the source screen, the groupId (null when creating) and a fixed
   * test tag before it is logged.
   */
  private fun logEvent(event: TrackingEvent) {
    event.fromScreen = viewModel.fromScreen
    event.groupId = navigation.key.groupId
    event.test = "new_icons"
    eventTracking.logEvent(event)
  }

  private fun onBackPressed() {
    navigation.close()
  }

  /**
   * The toggle helper unchecks the other three buttons, and the pressed button's own isChecked
   * after the tap decides whether the type is selected or cleared. For trips, creation mode
   * enables the date range and edit mode marks fixed dates as supported, unless neither extra
   * settings nor the trip_dates feature is visible, in which case the settings are reset. Any
   * other type restores the type from the group or the key.
   */
  private fun onGroupButtonClicked(pressedGroupType: Group.Type) {
    val group = navigation.key.groupId?.let { dataManager.getGroupForLocalId(it) }
    showGroupSelectorErrorState(false)
    when (pressedGroupType) {
      Group.Type.TRIP -> {
        toggleTripOn()
        if (tripButton.isChecked) {
          val enableTripDates = featureAvailability.getAdFeature("trip_dates").visible
          when {
            navigation.key.groupId == null -> {
              if (shouldShowExtraSettings || enableTripDates) {
                viewModel.enableDateRangeReminder()
              } else {
                viewModel.resetSettingsViewState()
              }
            }
            shouldShowExtraSettings || enableTripDates -> {
              viewModel.updateFixedDatesSupported()
            }
            else -> {
              viewModel.resetSettingsViewState()
            }
          }
          buttonSelectedType = pressedGroupType
        } else {
          viewModel.resetSettingsViewState()
          buttonSelectedType = null
        }
      }
      Group.Type.HOME -> {
        toggleHomeOn()
        if (homeButton.isChecked) {
          val enableSettleUp = featureAvailability.getAdFeature("settle_up_reminders").visible
          if (shouldShowExtraSettings || enableSettleUp) {
            viewModel.updateFrequencyCadenceSupported()
          }
          buttonSelectedType = pressedGroupType
        } else {
          viewModel.resetSettingsViewState()
          buttonSelectedType = null
        }
      }
      Group.Type.COUPLE -> {
        toggleCoupleOn()
        if (coupleButton.isChecked) {
          val enableBalance = featureAvailability.getAdFeature("balance_alerts").visible
          if (shouldShowExtraSettings || enableBalance) {
            viewModel.updateBalanceThresholdSupported()
          }
          buttonSelectedType = pressedGroupType
        } else {
          viewModel.resetSettingsViewState()
          buttonSelectedType = null
        }
      }
      Group.Type.OTHER -> {
        toggleOtherOn()
        viewModel.resetSettingsViewState()
        buttonSelectedType = if (otherButton.isChecked) pressedGroupType else null
      }
      else -> {
        viewModel.resetSettingsViewState()
        val groupType =
          Group.Type.fromString(group?.groupType) ?: Group.Type.fromString(navigation.key.type)
        buttonSelectedType = groupType
      }
    }
    // The event carries fieldType only while a type is selected.
    val startCreateGroupEvent = TrackingEvent("Group: group type button tapped")
    buttonSelectedType?.let {
      startCreateGroupEvent.fieldType = it.toString()
    }
    logEvent(startCreateGroupEvent)
  }

  private var shouldShowExtraSettings = false

  /**
   * The false flag keeps the reminder that belongs to the selected type: first position for trip,
   * second for home, third for couple. Any other string, including apartment, house, other or
   * null, resets all three.
   */
  private fun resetReminders(type: String?) {
    when (type) {
      Group.Type.TRIP.toString() -> {
        viewModel.resetNonSelectedGroupReminders(false, true, true)
      }
      Group.Type.HOME.toString() -> {
        viewModel.resetNonSelectedGroupReminders(true, false, true)
      }
      Group.Type.COUPLE.toString() -> {
        viewModel.resetNonSelectedGroupReminders(true, true, false)
      }
      Group.Type.OTHER.toString() -> {
        viewModel.resetNonSelectedGroupReminders(true, true, true)
      }
      else -> {
        viewModel.resetNonSelectedGroupReminders(true, true, true)
      }
    }
  }

  /**
   * Holds the typed threshold between edits; the text watcher writes it, and the done handler and
   * the editor action read it.
   */
  var balanceAmount: BigDecimal? = null

  /**
   * Stops with an alert if the name is blank, or if a type is required and none is selected; the
   * second case also outlines the type buttons in red. Only after both checks does it hide the
   * keyboard and show the loading view.
   */
  private fun saveGroup() {
    logEvent(TrackingEvent("Group: save group tapped"))
    val groupName = binding.groupNameInputField.text.toString()
    if (groupName.isBlank()) {
      UIUtilities.showErrorAlert(requireActivity(), getString(R.string.you_have_not_entered_a_name_for_your_group_yet))
      return
    }

    val groupType = getGroupType()
    if (viewModel.requireGroupType && groupType == null) {
      UIUtilities.showAlert(requireActivity(), getString(R.string.group_type_required_error_message), getString(R.string.whoops))
      showGroupSelectorErrorState(true)
      return
    }
    UIUtilities.hideKeyboard(requireActivity())

    val loadingView: LoadingView = showProgressBar()
    // A new avatar is compressed to JPEG at quality 100 and wrapped as an "avatar" file upload; it
    // stays null when the avatar is unchanged.
    val coverPhoto: WebRequestHandler.FileUpload? = getNewGroupAvatarBitmap()?.let {
      val stream = ByteArrayOutputStream()
      it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
      WebRequestHandler.FileUpload.fromByteArray("avatar", "image/jpeg", "avatar.jpeg", stream.toByteArray())
    }

    // The callback may be invoked off the main thread, so UI work is posted to it and skipped once
    // the fragment is detached. An empty error message falls back to the generic error alert.
    val finalApiCallback = object : CoreApi.ApiCallback {
      override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        activity?.runOnUiThread {
          if (!isAdded) return@runOnUiThread
          loadingView.removeFromScreen()
          if (errorMessage.isEmpty()) {
            UIUtilities.showErrorAlert(requireActivity())
          } else UIUtilities.showErrorAlert(requireActivity(), errorMessage)
        }
      }

      override fun onSuccess(responseData: Map<String, Any?>) {
        // Missing or wrongly typed entries become null through as?. Metadata is still saved when
        // the group is null, and that case ends in the generic error alert.
        val newGroup = responseData["group"] as? Group
        val metadata = responseData["metadata"] as? HashMap<String, Any>
        metadata?.let {
          dataManager.saveMetadata(it)
        }
        newGroup?.let {
          dataManager.saveGroup(it)
        }

        activity?.runOnUiThread {
          if (!isAdded) return@runOnUiThread
          if (newGroup != null) {
            val fragmentRemover = fun() { loadingView.removeFromScreen() }
            fragmentRemover()
            val groupId = navigation.key.groupId
            // Edit mode closes with the group's local id as the result; create mode opens the new
            // group.
            if (groupId != null) {
              navigation.closeWithResult(groupId)
            } else {
              showGroup(newGroup.groupId)
            }
          } else {
            loadingView.removeFromScreen()
            UIUtilities.showErrorAlert(requireActivity())
          }
        }
      }
    }

    // The reminders are copied into a new map for the edit data. The update call is made only when
    // hasChanges, which takes gallery-cohort membership into account, reports a difference;
    // otherwise the screen just closes.
    if (navigation.key.groupId != null) {
      val existingGroup = dataManager.getGroupForLocalId(navigation.key.groupId)
      val editData: GroupEditData = GroupEditData.createForSetupGroupScreen(
        group = existingGroup!!,
        groupName = groupName,
        groupType = groupType,
        avatarFileUpload = coverPhoto,
        avatarUri = viewModel.avatarUri.value,
        reminders = HashMap<String, Any?>(viewModel.newReminders),
        galleryImageId = viewModel.galleryImageId,
      )

      if (editData.hasChanges(viewModel.isInImageGalleryCohort())) {
        coreApi.updateGroup(editData, finalApiCallback)
      } else {
        navigation.close()
      }
    } else {
      // An 11-character Base58 invite code is generated on the client for each create attempt.
      val inviteCode = Base58StringUtils.generateBase58String(11)

      // In the gallery cohort, creating a group without a photo or gallery image skips the API
      // here. The gallery is pushed in pass-through mode, carrying the name, type, invite code and
      // reminders serialised to JSON by the shared mapper.
      if (navigation.key.groupId == null &&
        viewModel.isInImageGalleryCohort() &&
        coverPhoto == null &&
        viewModel.galleryImageId.isNullOrBlank()) {
        loadingView.removeFromScreen()
        imageGalleryResultChannel.push(
          GroupImageGalleryNavigationKey(
            groupId = navigation.key.groupId,
            flow = GroupImageGalleryFlow.PASS_THROUGH,
            data = GroupCreateData(
              groupName,
              groupType,
              inviteCode,
              Utils.sharedMapper.writeValueAsString(
                viewModel.viewState.value?.remindersMap
              )
            )
          )
        )
      } else {
        // The reminders map may be null when there is no view state; it is sent as group_reminders
        // either way.
        val params = HashMap<String, Any?>().apply {
          put("name", groupName)
          put("group_type", groupType)
          put("invite_code", inviteCode)
          put("gallery_image_id", viewModel.galleryImageId)
          put("group_reminders", viewModel.viewState.value?.remindersMap)
        }
        coreApi.createGroup(params, coverPhoto, finalApiCallback)
      }
    }
  }

  /**
   * Decodes the avatar only when a URI is set and it differs from the existing group's cover photo
   * URI. An IOException is recorded to Crashlytics and null is returned, so saving continues
   * without a new image.
   */
  private fun getNewGroupAvatarBitmap(): Bitmap? {
    val groupId = navigation.key.groupId
    val group: Group? = groupId?.let { dataManager.getGroupForLocalId(it) }
    if (viewModel.avatarUri.value != null && viewModel.avatarUri.value != group?.coverPhotoUri) {
      try {
        return ImageUtils.decodeGroupAvatar(requireContext(), viewModel.avatarUri.value!!)
      } catch (e: IOException) {
        FirebaseCrashlytics.getInstance().recordException(e)
      }
    }
    return null
  }

  /**
   * The error state uses the error colour with a 2 dp stroke, and the normal state uses the chip
   * selector colour with a 1 dp stroke. It styles whichever button set is active, so it needs
   * setupViewModel to have run.
   */
  private fun showGroupSelectorErrorState(isError: Boolean) {
    binding.requiredGroupTypeErrorMessage.visibility = if (isError) View.VISIBLE else View.GONE
    val rippleColor: ColorStateList = if (isError) {
      ColorStateList.valueOf(MaterialColors.getColor(binding.root, R.attr.colorError))
    } else {
      resources.getColorStateList(R.color.chip_stroke_color_selector, null)
    }
    val strokeWidth: Int = if (isError) {
      2f.getDPValue(requireContext())
    } else {
      1f.getDPValue(requireContext())
    }
    tripButton.strokeColor = rippleColor
    tripButton.strokeWidth = strokeWidth
    homeButton.strokeColor = rippleColor
    homeButton.strokeWidth = strokeWidth
    coupleButton.strokeColor = rippleColor
    coupleButton.strokeWidth = strokeWidth
    otherButton.strokeColor = rippleColor
    otherButton.strokeWidth = strokeWidth
  }

  private fun showProgressBar(): LoadingView {
    // Edit mode shows a "saving" message and create mode shows the "creating" text; the view is
    // added with a delay.
    val progressBarText: String = if (navigation.key.groupId != null) {
      getString(R.string._in_progress, getString(R.string.saving))
    } else {
      getString(R.string.creating_loading_text)
    }
    return LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.mainLayout, progressBarText)
  }

  /**
   * When the key asks to bypass Enro, the context is captured, this screen closes, and
   * DashboardActivity starts with the group id as an extra. Otherwise a transition override for
   * the bottom bar and fab is registered before the detail screen is pushed and this one closes.
   */
  private fun showGroup(groupId: Long) {
    if (navigation.key.bypassEnroOnCreate) {
      val context = requireContext()
      navigation.close()
      val intent = Intent(context, DashboardActivity::class.java)
      intent.putExtra("applink_show_group", groupId)
      startActivity(intent)
      return
    }

    navigationContext.controller.addOverride(TransitionActivityViewsExecutor.build(
      0, 0,
      listOf(R.id.bottomNavBar, R.id.fab),
      BalancesOverviewFragment::class, GroupScreenFragment::class))

    navigation.push(GroupDetailNavigationKey(groupId))
    navigation.close()
  }

  // Button listeners
  private fun setGroupButtonOnClickListeners() {
    // Throttled listeners so that rapid taps do not run the type logic several times.
    homeButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.HOME) }
    tripButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.TRIP) }
    coupleButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.COUPLE) }
    otherButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.OTHER) }
  }

  /**
   * Each toggle helper unchecks the other three buttons and leaves the pressed one as the tap set
   * it.
   */
  private fun toggleHomeOn() {
    tripButton.isChecked = false
    coupleButton.isChecked = false
    otherButton.isChecked = false
  }

  private fun toggleTripOn() {
    homeButton.isChecked = false
    coupleButton.isChecked = false
    otherButton.isChecked = false
  }

  private fun toggleCoupleOn() {
    homeButton.isChecked = false
    tripButton.isChecked = false
    otherButton.isChecked = false
  }

  private fun toggleOtherOn() {
    homeButton.isChecked = false
    tripButton.isChecked = false
    coupleButton.isChecked = false
  }

  companion object {
    /**
     * Always returns true, consuming every editor action; it hides the keyboard for an Enter
     * key-down, Done or Next.
     */
    fun onGroupNameEditorAction(mFragment: ZenrilorSetUpGroupFragment, v: TextView, actionId: Int?, event: KeyEvent?): Boolean {
      if ((actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) ||
        (actionId == EditorInfo.IME_ACTION_DONE) ||
        (actionId == EditorInfo.IME_ACTION_NEXT)) {
        UIUtilities.hideKeyboard(mFragment.requireActivity())
      }
      return true
    }
    /**
     * On Enter key-down, Done or Next, the typed amount is pushed to the view model; a null
     * amount, such as unparseable text, leaves the threshold unchanged.
     */
    fun onBalanceAmountEditorAction(mFragment: ZenrilorSetUpGroupFragment, v: TextView, actionId: Int?, event: KeyEvent?): Boolean {
      if ((actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN) ||
        (actionId == EditorInfo.IME_ACTION_DONE) ||
        (actionId == EditorInfo.IME_ACTION_NEXT)) {
        mFragment.balanceAmount?.let { mFragment.viewModel.updateBalanceThreshold(it) }
      }
      return true
    }
  }
}
