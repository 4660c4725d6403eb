/*
 * Runs the screen for creating a group or customizing an existing one: a name field, an avatar, a
 * group-type selector and reminder settings that depend on the type. Group state lives in
 * SetupGroupViewModel. The viewState observer rebuilds the reminder panels on every emission, and
 * date, cadence, currency and gallery pickers send their results back through navigation result
 * channels into that view model. Tapping done first drops reminders that don't belong to the
 * chosen type, then checks viewState for invalid reminder data, then saveGroup either sends an
 * edit diff through updateGroup or a field map through createGroup, and SaveGroupCallback finishes
 * the request. The four type buttons come from either a square or a grid layout, chosen by a
 * pre-draw measurement, and are only assigned inside the block posted from onViewCreated.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCreateNewGroupLargeAvatarLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutBalanceThresholdReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFixedDatesReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFrequencyReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupReminderType
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SetupGroupViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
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
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.views.BalancesOverviewFragment
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

/**
 * Registered as the navigation destination for CustomizeGroupNavigationKey. It also acts as the
 * avatar image handler, the provider of the done menu item, and the one click listener for the
 * trip date, reminder cadence and avatar views, with onClick dispatching on the view id.
 */
@NavigationDestination(CustomizeGroupNavigationKey::class)
class ZenrilorCustomizeGroupFragment : BaseNavigationFragment(),
    AvatarImageHelperFragment.AvatarImageHandler,
    MenuProvider,
    View.OnClickListener {

    /**
     * Typed handle whose key carries groupId (null means a new group is being created), the preset
     * type and name, and the bypassEnroOnCreate flag read by showGroup.
     */
    val navigation: TypedNavigationHandle<CustomizeGroupNavigationKey> by navigationHandle<CustomizeGroupNavigationKey>()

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
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Latest amount parsed from the balance threshold field. The text watcher writes it and the
     * viewState observer seeds it from the reminder's threshold. The done action pushes it into
     * the view model before validation. It stays null until the balance threshold panel has shown
     * in its enabled state.
     */
    var balanceAmount: BigDecimal? = null
    /**
     * Set in onViewCreated to true when the initial reminder settings report hasGSRDataSet() or
     * the current user is pro. A true value lets type selection turn on reminder panels even when
     * the ad feature flag is off.
     */
    private var shouldShowExtraSettings = false
    /**
     * Written by the pre-draw listener in onCreateView and read by the block posted from
     * onViewCreated to choose between the grid and square button layouts.
     */
    private var useGridButtons = false
    /**
     * Set to true when done is tapped, so a viewState emission during saving doesn't auto-open the
     * cadence picker for a settle-up reminder that has no cadence. Only the go-back button of the
     * settle-up dialog sets it back to false.
     */
    private var isDoneAction = false

    /**
     * Accepts the picked start date only when no end date exists or the end date is strictly after
     * it. For example, with an end date of the 10th, picking the 10th is dropped and picking the
     * 9th is stored.
     */
    private val startDatePicker by registerForNavigationResult<LocalDate> { startDate ->
        val currentEndDate = viewModel.viewState.value?.dateRangeReminder?.getData(
            DateRangeReminder.DataType.END
        )
        if (currentEndDate == null || currentEndDate.isAfter(startDate))
            viewModel.updateDateRangeReminder(startDate, DateRangeReminder.DataType.START)
    }

    /**
     * Accepts the picked end date only when a start date exists and comes strictly before it. With
     * no start date set, every end date is ignored.
     */
    private val endDatePicker by registerForNavigationResult<LocalDate> { endDate ->
        val currentStartDate = viewModel.viewState.value?.dateRangeReminder?.getData(
            DateRangeReminder.DataType.START
        )
        if (currentStartDate?.isBefore(endDate) == true)
            viewModel.updateDateRangeReminder(endDate, DateRangeReminder.DataType.END)
    }

    /**
     * The picker returns a pair of cadence values that is passed unchanged to the view model,
     * which works out the reminder's viewData and display text from it.
     */
    private val settleUpReminderCadencePicker by registerForNavigationResult<Pair<String, Int>> { cadencePair ->
        viewModel.updateSettleUpFrequencyData(cadencePair)
    }

    /**
     * The chosen code is added to the recent currencies before it becomes the balance threshold
     * reminder's currency.
     */
    private val currencyPicker by registerForNavigationResult<String> { currencyCode ->
        recentCurrenciesRepository.addToRecentCurrencies(currencyCode)
        viewModel.updateBalanceThresholdCurrencyCode(currencyCode)
    }

    /**
     * The gallery returns an image Uri and a gallery image id. Both are stored, either may be
     * null, and saveGroup later reads both.
     */
    private val imageGalleryResultChannel by registerForNavigationResult<Pair<Uri?, String?>> { pair ->
        viewModel.updateAvatarUri(pair.first)
        viewModel.updateGalleryImageId(pair.second)
    }

    /**
     * Child fragment added by embedOrRetrieveChildFragment under a fixed tag, so a recreated
     * fragment gets the existing instance back instead of adding a second one.
     */
    private var groupAvatarHelper: AvatarImageHelperFragment? = null

    lateinit var binding: FragmentCreateNewGroupLargeAvatarLayoutBinding
    /**
     * These four buttons are lateinit and are assigned only in the block posted from
     * onViewCreated. Any code that touches them earlier, such as showGroupSelectorErrorState or
     * the toggle helpers, would throw UninitializedPropertyAccessException.
     */
    private lateinit var homeButton: MaterialButton
    private lateinit var tripButton: MaterialButton
    private lateinit var coupleButton: MaterialButton
    private lateinit var otherButton: MaterialButton
    /**
     * Set to either "Group creation" or "Group", depending on whether a groupId exists, and passed
     * to the avatar helper's key.
     */
    private lateinit var loggingModeDescriptor: String
    /**
     * The type the user has selected, or null when none is selected. groupType, resetReminders and
     * the save validation all derive from it.
     */
    private var buttonSelectedType: Group.Type? = null
    /**
     * Created through createViewModelFactory, which loads the group by its local id from the
     * navigation key.
     */
    private val viewModel: SetupGroupViewModel by enroViewModels { createViewModelFactory() }
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels { createFeatureAdFactory() }

    /**
     * These bindings are inflated again on each viewState emission, and only when the matching
     * support flag is true. The invalid-data dialogs, the feature ad observer and the text watcher
     * read whatever instance was inflated last.
     */
    private lateinit var fixedDateRemindersBinding: LayoutFixedDatesReminderSettingsBinding
    private lateinit var settleUpFrequencyRemindersBinding: LayoutFrequencyReminderSettingsBinding
    lateinit var balanceThresholdReminderBinding: LayoutBalanceThresholdReminderSettingsBinding

    /**
     * Held so the done item can be reached after onCreateMenu, which sets it.
     */
    private var saveButton: MenuItem? = null

    /**
     * Injection runs right after super.onCreate, so the injected fields are ready before the view
     * or the view models are created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        enterTransition = MaterialFadeThrough()
    }

    /**
     * Removes the done item's icon and sets a styled title in colorPrimaryDark instead. The style
     * builder uses the toolbar's context, so this needs binding to be set. It is, because the
     * provider is only registered in onCreateView and is only active while the fragment is
     * resumed.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.create_group_menu, menu)
        saveButton = menu.findItem(R.id.done)?.apply {
            icon = null
            val builder = StyleUtils(binding.toolbar.root.context).builder(
                getString(R.string.done)
            )
            builder.colorAttr(R.attr.colorPrimaryDark)
            title = builder.commit()
        }
    }

    /**
     * Handles done only and returns false for every other item, so the host can handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.done -> {
                isDoneAction = true
                // Pushes a typed but unconfirmed amount into the view model first, so the validity
                // check below sees the value currently in the field.
                balanceAmount?.let {
                    viewModel.updateBalanceThreshold(it)
                }

                // Prunes the reminders of types other than the selected one before validation, so
                // data left over from an earlier type choice can't block saving.
                resetReminders(groupType)

                // hasInvalidData gives back the reminder type that is invalid, or null. A type
                // opens the matching turn-off dialog, and null saves right away. If viewState has
                // no value yet, the save also goes ahead.
                viewModel.viewState.value?.hasInvalidData()?.let(::handleInvalidReminderDataError) ?:
                saveGroup()

                true
            }
            else -> false
        }
    }

    /**
     * Each dialog offers to turn the reminder off and save, or to go back. When the switch was on,
     * turning it off here fires that switch's listener, which resets that reminder's data in the
     * view model before saveGroup reads it.
     */
    private fun handleInvalidReminderDataError(type: GroupReminderType) {
        when (type) {
            GroupReminderType.TRIP_DATES -> MaterialDialog(requireContext()).apply {
                title(R.string.turn_off_trip_dates)
                message(R.string.turn_off_trip_dates_msg)
                positiveButton(R.string.turn_off_and_save) {
                    fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
                    logEvent(TrackingEvent("Group: turn off trip dates confirmed"))
                    saveGroup()
                }
                negativeButton(R.string.go_back) {
                    logEvent(TrackingEvent("Group: turn off trip dates canceled"))
                }
            }.show()
            GroupReminderType.SETTLE_UP_FREQUENCY -> MaterialDialog(requireContext()).apply {
                title(R.string.turn_off_settle_up_reminders)
                message(R.string.turn_off_settle_up_reminders_msg)
                positiveButton(R.string.turn_off_and_save) {
                    settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = false
                    logEvent(TrackingEvent("Group: turn off settle up reminder confirmed"))
                    saveGroup()
                }
                negativeButton(R.string.go_back) {
                    // Only this go-back clears isDoneAction, so the settle-up cadence picker can
                    // open by itself again on the next emission.
                    isDoneAction = false
                    logEvent(TrackingEvent("Group: turn off settle up reminder canceled"))
                }
            }.show()
            GroupReminderType.BALANCE_THRESHOLD -> MaterialDialog(requireContext()).apply {
                title(R.string.turn_off_balance_alert_reminders)
                message(R.string.turn_off_balance_alert_reminders_msg)
                positiveButton(R.string.turn_off_and_save) {
                    balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = false
                    logEvent(TrackingEvent("Group: turn off balance alert confirmed"))
                    saveGroup()
                }
                negativeButton(R.string.go_back) {
                    logEvent(TrackingEvent("Group: turn off balance alert canceled"))
                }
            }.show()
        }
    }

    /**
     * Builds the SetupGroupViewModel from the saved state handle, the group for the key's local
     * id, and the current user's currency code, falling back to "USD" when no current user is
     * returned.
     */
    private fun createViewModelFactory() = createWithFactory { savedStateHandle ->
        val group = dataManager.getGroupForLocalId(navigation.key.groupId)
        val currentUser = dataManager.getCurrentUser()

        SetupGroupViewModel(
            savedStateHandle,
            group,
            currentUser?.currencyCode ?: "USD",
            featureAvailability
        )
    }

    private fun createFeatureAdFactory() = createWithFactory { savedStateHandle ->
        FeatureAdViewModel(savedStateHandle, featureAvailability)
    }

    /**
     * String form of the selected Group.Type, or null when no type is selected.
     */
    private val groupType: String?
        get() = buttonSelectedType?.toString()

    /**
     * Decodes a new avatar only when avatarUri is set and differs from the group's stored cover
     * photo Uri. An unchanged or missing avatar gives null. An IOException is recorded to
     * Crashlytics and also gives null, so saving goes on without an avatar upload.
     */
    private val newGroupAvatarBitmap: Bitmap?
        get() {
            val group = navigation.key.groupId?.let {dataManager.getGroupForLocalId(it)}
            if (viewModel.avatarUri.value != null &&
                viewModel.avatarUri.value != group?.coverPhotoUri
            ) {
                try {
                    return ImageUtils.decodeGroupAvatar(
                        requireContext(),
                        viewModel.avatarUri.value as Uri
                    )
                } catch (ex: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
            return null
        }

    /**
     * Inflates the layout, stores the binding, registers the menu provider and measures the type
     * selector before its first draw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentCreateNewGroupLargeAvatarLayoutBinding.inflate(inflater, container, false).apply {
        binding = this

        // Tied to viewLifecycleOwner with state RESUMED, so the done item appears only while the
        // fragment is resumed and is removed together with the view.
        requireActivity().addMenuProvider(
            this@ZenrilorCustomizeGroupFragment,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // A one-shot pre-draw listener that removes itself on its first call, if the observer is
        // still alive, and then decides whether the type buttons need the grid layout.
        binding.groupTypeButtonSelectorContainer.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (binding.groupTypeButtonSelectorContainer.viewTreeObserver.isAlive) {
                    binding.groupTypeButtonSelectorContainer.viewTreeObserver.removeOnPreDrawListener(
                        this
                    )
                }

                val buttonSelectorWidth = binding.groupTypeButtonSelectorSquare.root.width
                // On API 30 and above, the grid is used when the square selector is wider than the
                // maximum window width. On older versions, the grid is used when the font scale is
                // above 1.25. For example, a font scale of 1.3 picks the grid and 1.0 keeps the
                // square layout.
                val needsGridDueToBreadth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    buttonSelectorWidth > windowManager.maximumWindowMetrics.bounds.width()
                } else {
                    binding.root.context.resources.configuration.fontScale > 1.25f
                }

                useGridButtons = needsGridDueToBreadth
                // Returning true lets this first draw go ahead.
                return true
            }
        })
    }.root

    override fun onResume() {
        super.onResume()
        // This is attached to the activity's decor view and removed in onPause; the isAdded and
        // context checks guard requireContext(). With the keyboard
        // showing, the avatar shrinks to 30% scale; otherwise it returns to full size. fillAfter
        // holds the end frame, and the scale is then set on the view itself. The insets are
        // returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { view, windowInsets ->
            if (isAdded && context != null) {
                if (windowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                    val animation = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.group_avatar_scale_down_animation
                    )
                    animation.fillAfter = true
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            binding.avatarButton.scaleX = 0.3f
                            binding.avatarButton.scaleY = 0.3f
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    binding.avatarButton.startAnimation(animation)
                } else {
                    val animation = AnimationUtils.loadAnimation(
                        requireContext(),
                        R.anim.group_avatar_reset_scale_animation
                    )
                    animation.fillAfter = true
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {
                            binding.avatarButton.scaleX = 1f
                            binding.avatarButton.scaleY = 1f
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    binding.avatarButton.startAnimation(animation)
                }
            }
            windowInsets
        }
    }

    override fun onPause() {
        // Removes the decor view insets listener set in onResume before the fragment leaves the
        // foreground, so the avatar animations only run while the fragment is resumed.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView, null)
        super.onPause()
    }

    /**
     * Sets up the avatar helper, toolbar, insets, name field, type buttons and observers. The
     * block posted to the selector container has to run before any of the type buttons are used.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loggingModeDescriptor = if (navigation.key.groupId == null) {
            "Group creation"
        } else {
            "Group"
        }

        // The helper is attached to the root view's id under the tag "avatarImageHelperFragment".
        // The lambda creates a new AvatarImageHelperFragment only when no fragment with that tag
        // exists yet.
        groupAvatarHelper = embedOrRetrieveChildFragment(
            binding.root.id,
            AvatarImageHelperFragment.AvatarImageHelperNavigationKey(
                loggingModeDescriptor,
                viewModel.fromScreen
            ),
            "avatarImageHelperFragment"
        ) {
            AvatarImageHelperFragment()
        }

        val toolbarTitle: String = if (navigation.key.groupId != null) {
            getString(R.string.group_settings_customize_group_title)
        } else {
            getString(R.string.create_a_group)
        }

        // The toolbar shows a close icon. Its action hides the keyboard before closing, so the
        // keyboard doesn't stay open over the screen underneath.
        setupFragmentWithMenuProvider(
            title = toolbarTitle,
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
            },
            customHomeIcon = GoogleMaterial.Icon.gmd_close,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        // The extra reminder settings are enabled if the initial reminder settings report
        // hasGSRDataSet() or the current user is pro. The same initial state decides
        // shouldShowUpsell.
        shouldShowExtraSettings = viewModel.initialReminderSettingsViewState.hasGSRDataSet() ||
                dataManager.currentUser!!.isPro

        // Passes the scroll view its left, right and bottom system window insets with the top set
        // to zero, then returns the original insets unchanged so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentScrollView) { insetView, insets ->
            ViewCompat.onApplyWindowInsets(
                insetView,
                WindowInsetsCompat.Builder().setSystemWindowInsets(
                    Insets.of(
                        insets.systemWindowInsetLeft,
                        0,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom
                    )
                ).build()
            )
            insets
        }
        // Hides the keyboard on an Enter key-down, on Done or on Next. It always returns true, so
        // no editor action moves focus on from the name field.
        binding.groupNameInputField.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                UIUtilities.hideKeyboard(requireActivity())
            }
            true
        }
        binding.avatarButton.setOnClickListener(this)

        // The existing group is loaded once here and captured by the posted block below. It is
        // null when creating a group.
        val group = navigation.key.groupId?.let {dataManager.getGroupForLocalId(it)}
        // Runs after the view is posted, reading the useGridButtons value set by the pre-draw
        // listener. It assigns the four button fields from the chosen layout, attaches their
        // listeners and pre-selects the type.
        binding.groupTypeButtonSelectorContainer.post {
            if (useGridButtons) {
                binding.groupTypeButtonSelectorGrid.apply {
                    homeButton = homeButtonLarge
                    tripButton = tripButtonLarge
                    coupleButton = coupleButtonLarge
                    otherButton = otherButtonLarge
                }
            } else {
                binding.groupTypeButtonSelectorSquare.apply {
                    this@ZenrilorCustomizeGroupFragment.homeButton = homeButton
                    this@ZenrilorCustomizeGroupFragment.tripButton = tripButton
                    this@ZenrilorCustomizeGroupFragment.coupleButton = coupleButton
                    this@ZenrilorCustomizeGroupFragment.otherButton = otherButton
                }
            }
            // Exactly one of the two selector layouts is visible, matching the buttons assigned
            // above.
            binding.groupTypeButtonSelectorGrid.root.isVisible = useGridButtons
            binding.groupTypeButtonSelectorSquareHolder.isVisible = !useGridButtons
            setGroupButtonOnClickListeners()

            // An existing group's type wins over the type in the navigation key. For example,
            // editing a TRIP group opened with a HOME key pre-selects TRIP.
            val buttonClicked = group?.groupType ?: navigation.key.type
            buttonSelectedType = Group.Type.fromString(buttonClicked)
            // HOME, APARTMENT and HOUSE all check the home button, and unknown types check no
            // button. The trip branch checks the trip button only when trip_dates is enabled,
            // while the home and couple branches always check their button.
            when(buttonClicked) {
                Group.Type.TRIP.toString() -> {
                    if (!featureAvailability.getAdFeature("trip_dates")
                            .enabled
                    ) {
                        viewModel.resetDateRangeReminder()
                    } else {
                        // A new trip group turns the date range reminder on at once. An existing
                        // group only marks fixed dates as supported and keeps its stored reminder.
                        if (navigation.key.groupId == null) {
                            viewModel.enableDateRangeReminder()
                        } else {
                            viewModel.updateFixedDatesSupported()
                        }
                        tripButton.isChecked = true
                    }
                }
                Group.Type.HOME.toString(),
                Group.Type.APARTMENT.toString(),
                Group.Type.HOUSE.toString() -> {
                    // This gate reads the settle_up_reminders feature's visible flag, where the
                    // trip branch reads enabled. A hidden feature resets the reminder data.
                    // Otherwise the panel is offered when upsell applies or extra settings are
                    // shown.
                    if (!featureAvailability.getAdFeature("settle_up_reminders")
                            .visible
                    ) {
                        viewModel.resetSettleUpFrequencyReminderData()
                    } else if (shouldShowUpsell || shouldShowExtraSettings) {
                        viewModel.updateFrequencyCadenceSupported()
                    }
                    homeButton.isChecked = true
                }
                Group.Type.OTHER.toString() -> {
                    otherButton.isChecked = true
                }
                Group.Type.COUPLE.toString() -> {
                    if (!featureAvailability.getAdFeature("balance_alerts")
                            .visible
                    ) {
                        viewModel.resetBalanceThresholdReminderData()
                    } else if (shouldShowUpsell || shouldShowExtraSettings) {
                        viewModel.updateBalanceThresholdSupported()
                    }
                    coupleButton.isChecked = true
                }
            }
        }

        // Pre-fills the name from the existing group, or from the navigation key for a new group.
        binding.groupNameInputField.setText(group?.name ?: navigation.key.name)

        // A null Uri clears the avatar image by passing an empty string.
        viewModel.avatarUri.observe(viewLifecycleOwner) { uri ->
            uri?.let {
                binding.avatarButton.setImageURI(it, null)
            } ?: binding.avatarButton.setImageURI("")
        }

        // Each emission removes every reminder panel and inflates new ones for the supported
        // types. That is why the bindings are reassigned and every listener is attached again each
        // time.
        viewModel.viewState.observe(viewLifecycleOwner) {
            binding.typeSpecificFeaturesLayout.removeAllViews()
            if (it.fixedDatesRemindersSupported) {
                fixedDateRemindersBinding =
                    LayoutFixedDatesReminderSettingsBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.typeSpecificFeaturesLayout,
                        false
                    )

                // With trip_dates disabled, the trip layout is hidden but still added to the
                // container, so fixedDateRemindersBinding still points at this fresh instance.
                if (!featureAvailability.getAdFeature("trip_dates")
                        .enabled
                ) {
                    fixedDateRemindersBinding.tripSettingsLayout.isVisible = false
                } else {
                    // The switch state is set on the new binding before its listener is attached
                    // below. Syncing it here therefore doesn't call back into the view model.
                    if (it.dateRangeReminder?.enabled == true) {
                        fixedDateRemindersBinding.tripDatesLayout.isVisible = true

                        if (!fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
                            fixedDateRemindersBinding.tripDatesSwitch.isChecked = true
                        }

                        val calIconGrey = IconicsDrawable(requireContext()).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_calendar_today
                            colorInt = MaterialColors.getColor(
                                fixedDateRemindersBinding.tripStartDateInputField,
                                R.attr.colorOnBackgroundSecondary
                            )
                            sizeDp = 24
                            paddingDp = 3
                        }

                        val startDate = it.dateRangeReminder?.getData(DateRangeReminder.DataType.START)
                        val endDate = it.dateRangeReminder?.getData(DateRangeReminder.DataType.END)
                        val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
                        startDate?.let {
                            // A start date equal to today shows an empty field with a "today" hint
                            // instead of the formatted date. onClick matches this by giving the
                            // picker null for today.
                            if (startDate == LocalDate.now()) {
                                fixedDateRemindersBinding.tripStartDateInputField.setText("")
                                fixedDateRemindersBinding
                                    .tripStartDateInputField
                                    .hint = getString(R.string.today)
                            } else {
                                fixedDateRemindersBinding.tripStartDateInputField.setText(
                                    formatter.format(startDate)
                                )
                            }
                        }

                        endDate?.let {
                            fixedDateRemindersBinding.tripEndDateInputField.setText(
                                formatter.format(endDate)
                            )
                        }
                        fixedDateRemindersBinding.apply {
                            tripEndDateInputField
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    calIconGrey,
                                    null
                                )
                            tripStartDateInputField
                                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    null,
                                    null,
                                    calIconGrey,
                                    null
                                )
                            // Both the layouts and the input fields send clicks to onClick, which
                            // picks the start or end date picker by view id.
                            tripStartDateLayout.setOnClickListener(this@ZenrilorCustomizeGroupFragment)
                            tripEndDateLayout.setOnClickListener(this@ZenrilorCustomizeGroupFragment)
                            tripEndDateInputField.setOnClickListener(
                                this@ZenrilorCustomizeGroupFragment
                            )
                            tripStartDateInputField.setOnClickListener(
                                this@ZenrilorCustomizeGroupFragment
                            )
                        }
                    } else {
                        // When the date range reminder is off, the switch is synced off and the
                        // date fields are hidden.
                        if (fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
                            fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
                        }
                        fixedDateRemindersBinding.tripDatesLayout.isVisible = false
                    }
                }

                // Turning the switch on enables the date range reminder, and turning it off resets
                // it. Either change makes viewState emit, and the panels are rebuilt.
                fixedDateRemindersBinding.tripDatesSwitch.setOnCheckedChangeListener { _, isChecked ->
                    logEvent(TrackingEvent("Group: add trip date toggle tapped"))
                    if (isChecked) {
                        viewModel.enableDateRangeReminder()
                    } else {
                        viewModel.resetDateRangeReminder()
                    }
                }
                binding.typeSpecificFeaturesLayout.addView(fixedDateRemindersBinding.tripSettingsLayout)
            }

            // The settle-up panel follows the same pattern: inflate, sync the state while no
            // listener is attached, attach listeners, add to the container.
            if (it.frequencyCadenceRemindersSupported) {
                settleUpFrequencyRemindersBinding =
                    LayoutFrequencyReminderSettingsBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.typeSpecificFeaturesLayout,
                        false
                    )
                val proSwitch = settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch

                if (!featureAvailability.getAdFeature("settle_up_reminders")
                        .visible
                ) {
                    settleUpFrequencyRemindersBinding.homeSettingsLayout.isVisible = false
                } else {
                    if (it.settleUpFrequencyReminder?.enabled == true) {
                        if (!proSwitch.isChecked) {
                            proSwitch.isChecked = true
                        }

                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.isVisible = true
                        settleUpFrequencyRemindersBinding.reminderCadence.isVisible = true
                        settleUpFrequencyRemindersBinding.changeReminderCadence.isVisible = true
                        // The "not set" hint shows when getDisplayText returns nothing, which is
                        // the case before a cadence is chosen.
                        settleUpFrequencyRemindersBinding.reminderCadence.hint =
                            getString(R.string.not_set_text)
                        settleUpFrequencyRemindersBinding.reminderCadence.text =
                            viewModel.viewState.value?.settleUpFrequencyReminder?.getDisplayText(
                                requireContext()
                            )
                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.setOnClickListener(
                            this@ZenrilorCustomizeGroupFragment
                        )
                        settleUpFrequencyRemindersBinding.reminderCadence.setOnClickListener(
                            this@ZenrilorCustomizeGroupFragment
                        )
                        settleUpFrequencyRemindersBinding.changeReminderCadence.setOnClickListener(
                            this@ZenrilorCustomizeGroupFragment
                        )

                        // When the reminder is on but has no cadence, the picker opens by itself.
                        // This is skipped during the done action, so validation can show its
                        // dialog instead.
                        if (it.settleUpFrequencyReminder?.viewData == null && !isDoneAction) {
                            settleUpFrequencyRemindersBinding.changeReminderCadence.callOnClick()
                        }
                    } else {
                        if (proSwitch.isChecked) {
                            proSwitch.isChecked = false
                        }
                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.isVisible = false
                        settleUpFrequencyRemindersBinding.reminderCadence.isVisible = false
                        settleUpFrequencyRemindersBinding.changeReminderCadence.isVisible = false
                    }
                }
                // When upsell applies, switching on starts the feature access flow and flips the
                // switch back off. That flip fires this listener again with false, which resets
                // the reminder data. The real enable arrives through featureAdResult.
                proSwitch.setOnCheckedChangeListener { _, isChecked ->
                    logEvent(TrackingEvent("Group: add settle up reminders toggle tapped"))
                    if (isChecked) {
                        if (shouldShowUpsell) {
                            featureAdViewModel.accessFeature("settle_up_reminders")
                            settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = false
                        } else {
                            viewModel.enableSettleUpFrequencyReminderData()
                        }
                    } else {
                        viewModel.resetSettleUpFrequencyReminderData()
                    }
                }
                binding.typeSpecificFeaturesLayout.addView(settleUpFrequencyRemindersBinding.homeSettingsLayout)
            }

            // The balance threshold panel follows the same pattern as the settle-up panel, with an
            // amount field and a currency selector.
            if (it.thresholdRemindersSupported) {
                balanceThresholdReminderBinding =
                    LayoutBalanceThresholdReminderSettingsBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.typeSpecificFeaturesLayout,
                        false
                    )
                val proSwitch = balanceThresholdReminderBinding.proBalanceAlertSwitch

                if (!featureAvailability.getAdFeature("balance_alerts")
                        .visible
                ) {
                    balanceThresholdReminderBinding.balanceSettingsLayout.isVisible = false
                } else {
                    if (it.balanceThresholdReminder?.enabled == true) {
                        if (!proSwitch.isChecked) {
                            proSwitch.isChecked = true
                        }

                        balanceThresholdReminderBinding.balanceAmountLabel.isVisible = true
                        balanceThresholdReminderBinding.balanceAmountLayout.isVisible = true
                        // The symbol shown next to the amount is looked up from the reminder's
                        // currency code for the current user.
                        balanceThresholdReminderBinding.currency.text =
                            currencyRepository.getCurrencySymbolForCurrencyCode(
                                it.balanceThresholdReminder!!.currencyCode,
                                dataManager.getCurrentUser()
                            )

                        // Each emission seeds balanceAmount from the view model's threshold and
                        // shows it. Enter, Done or Next pushes balanceAmount into the view model,
                        // and the text watcher keeps balanceAmount in step with the typed text
                        // between pushes.
                        balanceThresholdReminderBinding.amountView.apply {
                            configureForCurrencyInput()
                            balanceAmount = it.balanceThresholdReminder!!.threshold
                            setCurrencyAmount(balanceAmount!!)
                            setOnEditorActionListener { _, actionId, event ->
                                if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN ||
                                    actionId == EditorInfo.IME_ACTION_DONE ||
                                    actionId == EditorInfo.IME_ACTION_NEXT
                                ) {
                                    balanceAmount?.let { amount ->
                                        viewModel.updateBalanceThreshold(amount)
                                    }
                                }
                                true
                            }
                            addTextChangedListener(ZenrilorCustomizeGroupFragmentTextWatcher(
                                this@ZenrilorCustomizeGroupFragment
                            ))
                        }

                        // The throttled tap opens the currency chooser. currencyPicker receives
                        // the chosen code and updates the reminder's currency, which rebuilds this
                        // panel with the new symbol.
                        balanceThresholdReminderBinding.currencyLayout.setOnClickListenerWithThrottle {
                            logEvent(TrackingEvent("Group: balance alert currency tapped"))
                            currencyPicker.push(CurrencyChooserKey())
                        }

                        balanceThresholdReminderBinding.amountView.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) logEvent(TrackingEvent("Group: balance alert amount tapped"))
                        }
                    } else {
                        if (proSwitch.isChecked) {
                            proSwitch.isChecked = false
                        }
                        balanceThresholdReminderBinding.balanceAmountLabel.isVisible = false
                        balanceThresholdReminderBinding.balanceAmountLayout.isVisible = false
                        // Hiding the panel also hides the keyboard, so it doesn't stay open for an
                        // amount field that is now hidden.
                        UIUtilities.hideKeyboard(requireActivity())
                    }
                }

                // Same upsell pattern as the settle-up switch: when upsell applies, switching on
                // starts access for balance_alerts and flips back off, and otherwise it enables
                // the reminder. Switching off resets the reminder data.
                proSwitch.setOnCheckedChangeListener { _, isChecked ->
                    logEvent(TrackingEvent("Group: set balance alert toggle tapped"))
                    if (isChecked) {
                        if (shouldShowUpsell) {
                            featureAdViewModel.accessFeature("balance_alerts")
                            balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = false
                        } else {
                            viewModel.enableBalanceThresholdReminderData()
                        }
                    } else {
                        viewModel.resetBalanceThresholdReminderData()
                    }
                }
                binding.typeSpecificFeaturesLayout.addView(balanceThresholdReminderBinding.balanceSettingsLayout)
            }
        }

        // When the ad or upsell flow grants access, the matching reminder is enabled and its
        // switch is checked to match. The bindings used here are the ones from the latest panel
        // rebuild.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            if (it.hasAccess) {
                featureAdViewModel.processFeatureResult(it) { featureName ->
                    if (featureName == "settle_up_reminders") {
                        viewModel.enableSettleUpFrequencyReminderData()
                        settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = true
                    } else if (featureName == "balance_alerts") {
                        viewModel.enableBalanceThresholdReminderData()
                        balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the view id. Unknown ids and a null view do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tripStartDateLayout, R.id.tripStartDateInputField -> {
                logEvent(TrackingEvent("Group: trip start date tapped"))
                val currentStartDate = viewModel
                    .viewState
                    .value
                    ?.dateRangeReminder?.getData(DateRangeReminder.DataType.START)
                // A start date of today is shown as the "today" hint, so the picker gets null for it.
                val startDate = if (currentStartDate == LocalDate.now()) null else currentStartDate
                startDatePicker.present(
                    DatePickerNavigationKey(
                        pickerTitle = getString(R.string.start_date),
                        initialDate = startDate,
                        onDateSelectedEventName = "Group: trip date selected",
                        onPickerDismissedEventName = "Group: trip date selector dismissed",
                        trackingContext = ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId)
                    )
                )
            }
            R.id.tripEndDateLayout, R.id.tripEndDateInputField -> {
                logEvent(TrackingEvent("Group: trip end date tapped"))
                // The pro trip alert takes the place of the end date picker only once. After it is
                // shown the flag is cleared, so the next tap opens the picker. The alert text uses
                // the expiry of the group's attached pro pass.
                if (viewModel.shouldShowProTripAlert) {
                    navigation.present(
                        ShowErrorNavigationKey(
                            getString(R.string.pro_trip_in_progress),
                            getString(R.string.pro_trip_in_progress_alert_text,
                                viewModel.group!!.attachedProPass.formattedExpiryDateText),
                            "trip pass in progress warning dismissed",
                            ParcelableTrackingContext(
                                viewModel.fromScreen,
                                groupId = navigation.key.groupId
                            )
                        )
                    )
                    viewModel.shouldShowProTripAlert = false
                } else {
                    val currentEndDate = viewModel
                        .viewState
                        .value
                        ?.dateRangeReminder?.getData(DateRangeReminder.DataType.END)
                    endDatePicker.present(
                        DatePickerNavigationKey(
                            pickerTitle = getString(R.string.end_date),
                            initialDate = currentEndDate,
                            onDateSelectedEventName = "Group: trip date selected",
                            onPickerDismissedEventName = "Group: trip date selector dismissed",
                            trackingContext = ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId)
                        )
                    )
                }
            }
            // The cadence picker is seeded with the current viewData. The result comes back
            // through settleUpReminderCadencePicker.
            R.id.reminderCadenceLabel, R.id.reminderCadence, R.id.changeReminderCadence -> {
                logEvent(TrackingEvent("Group: change settle up reminders tapped"))
                val currentFrequencyCadence = viewModel
                    .viewState
                    .value
                    ?.settleUpFrequencyReminder?.viewData
                settleUpReminderCadencePicker.present(
                    ReminderCadencePickerNavigationKey(
                        currentCadence = currentFrequencyCadence,
                        onCadenceSelectedEventName = "Group: reminder cadence selected",
                        onCadenceSelectionDoneEventName = "Group: reminder cadence selector done tapped",
                        onPickerDismissedEventName = "Group: reminder cadence selector dismiss tapped",
                        trackingContext = ParcelableTrackingContext(viewModel.fromScreen, groupId = navigation.key.groupId)
                    )
                )
            }
            // The event name shows whether an avatar is already set. The gallery is pushed after a
            // 60 ms delay inside lifecycleScope, so it is cancelled if the lifecycle is destroyed
            // first.
            R.id.avatarButton -> {
                val text = if (viewModel.avatarUri.value != null) {
                    "Nav: edit image tapped"
                } else "Nav: group avatar tapped"

                logEvent(TrackingEvent(text))

                lifecycleScope.launch {
                    delay(60)
                    imageGalleryResultChannel.push(
                        GroupImageGalleryNavigationKey(
                            groupId = navigation.key.groupId,
                            currentAvatarUri = viewModel.avatarUri.value as Uri?
                        )
                    )
                }
            }
        }
    }

    /**
     * Keeps [balanceAmount] in sync with the amount field while the user types.
     */
    class ZenrilorCustomizeGroupFragmentTextWatcher(private val fragment: ZenrilorCustomizeGroupFragment): TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no-op
        }

        /**
         * Reads the amount from the fragment's current balance threshold binding rather than from
         * the s argument. The value therefore follows whichever amount field was inflated last.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            fragment.balanceAmount = fragment.balanceThresholdReminderBinding
                .amountView
                .getCurrencyAmount()
        }

        override fun afterTextChanged(s: Editable?) {
            // no-op
        }
    }

    /**
     * In the error state the type buttons get a colorError stroke 2 dp wide. Otherwise they go
     * back to the chip stroke selector at 1 dp. Calling this needs the four buttons to be assigned
     * already.
     */
    private fun showGroupSelectorErrorState(showIt: Boolean) {
        binding.requiredGroupTypeErrorMessage.isVisible = showIt
        val stroke = if (showIt) {
            ColorStateList.valueOf(MaterialColors.getColor(binding.root, R.attr.colorError))
        } else {
            resources.getColorStateList(R.color.chip_stroke_color_selector, null)
        }
        val width = if (showIt) 2f.getDPValue(requireContext()) else 1f.getDPValue(requireContext())
        tripButton.strokeColor = stroke
        tripButton.strokeWidth = width
        homeButton.strokeColor = stroke
        homeButton.strokeWidth = width
        coupleButton.strokeColor = stroke
        coupleButton.strokeWidth = width
        otherButton.strokeColor = stroke
        otherButton.strokeWidth = width
    }

    /**
     * Checks the name first, then the required type, then shows progress, encodes any new avatar
     * and sends either an update request or a create request. A failed check returns before any
     * progress view or request.
     */
    private fun saveGroup() {
        logEvent(TrackingEvent("Group: save group tapped"))

        val name = binding.groupNameInputField.text.toString()
        if (name.isBlank()) {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.you_have_not_entered_a_name_for_your_group_yet))
            return
        }

        val groupType = this.groupType
        // The type is enforced only when the view model requires it. The error alert also outlines
        // every type button through showGroupSelectorErrorState.
        if (viewModel.requireGroupType && groupType == null) {
            UIUtilities.showAlert(requireActivity(), getString(R.string.group_type_required_error_message),
                getString(R.string.whoops))
            showGroupSelectorErrorState(true)
            return
        }

        UIUtilities.hideKeyboard(requireActivity())
        val progress = showProgressBar()

        val avatarBitmap = newGroupAvatarBitmap
        // A new avatar is compressed in memory as JPEG at quality 100 and sent as the "avatar"
        // file part. With no new avatar, no upload is made.
        val avatarUpload: WebRequestHandler.FileUpload? = if (avatarBitmap != null) {
            val os = ByteArrayOutputStream()
            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            WebRequestHandler.FileUpload.fromByteArray("avatar", "image/jpeg", "avatar.jpeg", os.toByteArray())
        } else null

        val callback = SaveGroupCallback(progress, this)
        // We are updating a group
        if (navigation.key.groupId != null) {
            // Editing assumes the key's local group id still resolves to a stored group.
            val group = dataManager.getGroupForLocalId(navigation.key.groupId)!!
            // The reminders are copied into a new HashMap, so later changes to the view model's
            // newReminders don't affect the edit data.
            val editData = GroupEditData.createForSetupGroupScreen(
                group = group,
                groupName = name,
                groupType = groupType,
                avatarFileUpload = avatarUpload,
                avatarUri = viewModel.avatarUri.value as Uri?,
                reminders = HashMap<String, Any?>(viewModel.newReminders),
                galleryImageId = viewModel.galleryImageId
            )

            // If hasChanges reports nothing to send, for the given image gallery cohort, the
            // screen closes without any network request.
            if (editData.hasChanges(viewModel.isInImageGalleryCohort())) {
                coreApi.updateGroup(editData, callback)
            } else {
                navigation.close()
            }
        // We are creating a new group
        } else {
            val groupInfo: HashMap<String, Any?> = HashMap<String, Any?>()

            // A new group gets an 11-character Base58 invite code generated on the device and sent
            // with the create request.
            val inviteCode = Base58StringUtils.generateBase58String(11)

            groupInfo["name"] = name
            groupInfo["group_type"] = groupType
            groupInfo["invite_code"] = inviteCode
            groupInfo["gallery_image_id"] = viewModel.galleryImageId
            // The reminders map is read from the current viewState. It is null if viewState has no
            // value.
            groupInfo["group_reminders"] = viewModel.viewState.value?.remindersMap

            coreApi.createGroup(groupInfo, avatarUpload, callback)
        }
    }

    /**
     * The parameter shadows the groupType property. Three flags go to
     * resetNonSelectedGroupReminders, and each of TRIP, HOME and COUPLE clears a different
     * position. For example, TRIP passes (false, true, true), and OTHER or no type passes all
     * true.
     */
    private fun resetReminders(groupType: String?) {
        if (groupType == Group.Type.TRIP.toString()) {
            viewModel.resetNonSelectedGroupReminders(false, true, true)
        } else if (groupType == Group.Type.HOME.toString()) {
            viewModel.resetNonSelectedGroupReminders(true, false, true)
        } else if (groupType == Group.Type.COUPLE.toString()) {
            viewModel.resetNonSelectedGroupReminders(true, true, false)
        } else if (groupType == Group.Type.OTHER.toString()) {
            viewModel.resetNonSelectedGroupReminders(true, true, true)
        } else {
            viewModel.resetNonSelectedGroupReminders(true, true, true)
        }
    }

    /**
     * The loading text reads as saving for an existing group and as creating for a new one. The
     * view is added through addLoadingViewToScreenWithDelay on the main layout.
     */
    private fun showProgressBar(): LoadingView {
        val text = if (navigation.key.groupId != null) {
            getString(R.string._in_progress, getString(R.string.saving))
        } else {
            getString(R.string.creating_loading_text)
        }

        return LoadingView.addLoadingViewToScreenWithDelay(
            requireActivity(),
            binding.mainLayout,
            text
        )
    }

    /**
     * Throttled clicks keep rapid repeated taps from toggling a button several times in a row.
     */
    private fun setGroupButtonOnClickListeners() {
        homeButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.HOME) }
        tripButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.TRIP) }
        coupleButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.COUPLE) }
        otherButton.setOnClickListenerWithThrottle { onGroupButtonClicked(Group.Type.OTHER) }
    }

    /**
     * Runs after the MaterialButton has toggled its own checked state, so isChecked shows the new
     * state. A second tap on the selected button therefore unchecks it, clears the type and resets
     * the panels. The other buttons are always unchecked first.
     */
    private fun onGroupButtonClicked(groupType: Group.Type) {
        val group = navigation.key.groupId?.let {dataManager.getGroupForLocalId(it)}
        showGroupSelectorErrorState(false)

        when (groupType) {
            Group.Type.TRIP -> {
                toggleTripOn()
                if (tripButton.isChecked) {
                    // Here the trip panel gate reads trip_dates' visible flag, where the
                    // pre-selection in onViewCreated reads enabled. Like there, a new group turns
                    // the date range on while an existing group only marks it supported.
                    val isTripDatesEnabled = featureAvailability.getAdFeature(
                        "trip_dates"
                    ).visible
                    if (navigation.key.groupId == null) {
                        if (shouldShowExtraSettings || isTripDatesEnabled) {
                            viewModel.enableDateRangeReminder()
                        } else {
                            viewModel.resetSettingsViewState()
                        }
                    } else {
                        if (shouldShowExtraSettings || isTripDatesEnabled) {
                            viewModel.updateFixedDatesSupported()
                        } else {
                            viewModel.resetSettingsViewState()
                        }
                    }
                    buttonSelectedType = groupType
                } else {
                    viewModel.resetSettingsViewState()
                    buttonSelectedType = null
                }
            }
            Group.Type.COUPLE -> {
                toggleCoupleOn()
                if (coupleButton.isChecked) {
                    val isBalanceAlertsEnabled = featureAvailability.getAdFeature(
                        "balance_alerts"
                    ).visible

                    if (shouldShowExtraSettings || isBalanceAlertsEnabled) {
                        viewModel.updateBalanceThresholdSupported()
                    }
                    buttonSelectedType = groupType
                } else {
                    viewModel.resetSettingsViewState()
                    buttonSelectedType = null
                }
            }
            Group.Type.OTHER -> {
                toggleOtherOn()
                viewModel.resetSettingsViewState()
                buttonSelectedType = if (otherButton.isChecked) {
                    groupType
                } else {
                    null
                }
            }
            Group.Type.HOME -> {
                toggleHomeOn()
                if (homeButton.isChecked) {
                    val isSettleUpRemindersEnabled = featureAvailability
                        .getAdFeature("settle_up_reminders")
                        .visible
                    if (shouldShowExtraSettings || isSettleUpRemindersEnabled) {
                        viewModel.updateFrequencyCadenceSupported()
                    }
                    buttonSelectedType = groupType
                } else {
                    viewModel.resetSettingsViewState()
                    buttonSelectedType = null
                }
            }
            else -> {
                viewModel.resetSettingsViewState()
                buttonSelectedType = Group.Type.fromString(
                    group?.groupType
                ) ?: Group.Type.fromString(navigation.key.type)
            }
        }

        // The tapped event carries the selected type when there is one. Without a selection it is
        // logged without a field type.
        logEvent(TrackingEvent("Group: group type button tapped").apply {
            buttonSelectedType?.let {
                setFieldType(it.toString())
            }
        })

    }

    /**
     * Each toggle helper unchecks the other three buttons and leaves the tapped button's state to
     * its own toggle. Together they keep at most one button checked.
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

    /**
     * Closes the navigation handle, used by the toolbar's close action.
     */
    private fun onBackPressed() {
        navigation.close()
    }

    /**
     * Every event from this screen is tagged with the view model's from-screen, the key's group id
     * (null for new groups) and the "new_icons" test value before it is logged.
     */
    private fun logEvent(event: TrackingEvent) {
        event.setFromScreen(viewModel.fromScreen)
        event.setGroupId(navigation.key.groupId)
        event.setTest("new_icons")
        eventTracking.logEvent(event)
    }

    /**
     * An image from the avatar helper is stored as avatarUri, which the avatar observer shows and
     * saveGroup decodes.
     */
    override fun handleImageUri(imageUri: Uri?) {
        viewModel.updateAvatarUri(imageUri)
    }

    /**
     * With bypassEnroOnCreate set, this screen closes and DashboardActivity is started with the
     * group id as an extra. Otherwise a transition override is added, the group detail is pushed
     * and then this screen closes, so the detail opens before this screen leaves the stack.
     */
    fun showGroup(groupId: Long) {
        if (navigation.key.bypassEnroOnCreate) {
            navigation.close()
            val intent = Intent(requireContext(), DashboardActivity::class.java).apply {
                putExtra("applink_show_group", groupId)
            }

            startActivity(intent)
        } else {
            navigationContext.controller.addOverride(
                TransitionActivityViewsExecutor.build(
                    0,
                    0,
                    listOf(R.id.bottomNavBar, R.id.fab),
                    BalancesOverviewFragment::class,
                    GroupScreenFragment::class)
            )
            navigation.push(
                GroupDetailNavigationKey(groupId = groupId)
            )
            navigation.close()
        }
    }

    /**
     * True when the initial reminder settings report hasGSRDataSet() as false. Turning on the
     * settle-up or balance switch then starts the feature access flow instead of enabling the
     * reminder at once.
     */
    private val shouldShowUpsell: Boolean
        get() = !viewModel.initialReminderSettingsViewState.hasGSRDataSet()
}
