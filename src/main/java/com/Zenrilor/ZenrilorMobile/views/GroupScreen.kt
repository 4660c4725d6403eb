/*
 * Shows one group, or the non-group expenses when groupId is 0, as a fragment with a header,
 * member avatars, a balance summary, a row of feature buttons, a simplify-debts banner and an
 * embedded expense list. onResume registers a data delegate and calls refreshGroup, which reads
 * the group again from dataManager by local id and rebuilds every section; onPause removes the
 * delegate. Button taps go through logEvent and then push navigation keys, open flows that return
 * a result, or call the network APIs. Background work runs in lifecycle coroutines and returns to
 * the UI through launchWhenResumed, the main-looper handler or Dispatchers.Main. Every operation
 * that shows progress uses the same loadingView field.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.GroupScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.relationship.GroupSettingsFragment
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPGroupInviteModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.ViewAnimator
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.io.IOException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Displays the selected group and a list of expenses that have been added to the group
 */
@NavigationDestination(GroupDetailNavigationKey::class)
class GroupScreen : RelationshipScreen(),
                    ZenrilorFileManager.ProviderCallbacks,
                    AvatarImageHelperFragment.AvatarImageHandler, MenuProvider, HalfSheetContext {

    /**
     * Injected in onCreate and used only to build OnboardingTrackingContext for the peer-to-peer
     * invite events and dialogs.
     */
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    /**
     * Assigned in onCreateView, so anything that touches a view through it must run after that
     * point in the fragment lifecycle.
     */
    internal lateinit var binding: GroupScreenLayoutBinding

    /**
     * The key supplies groupId and the hideBottomBar flag, which refreshGroup uses to decide
     * whether the toolbar gets a close action.
     */
    override val navigation: TypedNavigationHandle<GroupDetailNavigationKey> by navigationHandle<GroupDetailNavigationKey>()

    @Inject lateinit var coreApi: CoreApi
    @Inject lateinit var modernCoreApi: ModernCoreApi
    /**
     * Filled from the injector in onCreate; its groupsWithDismissedBanners set stores group ids as
     * strings and is read and written by the banner methods.
     */
    private lateinit var prefs: Prefs_

    /**
     * Null until refreshGroup finds the group; it is later replaced by refreshGroup, by the
     * simplify-debts success callback and by updateGroup. Many `!!` reads below rely on it being
     * loaded first.
     */
    private var group: Group? = null
    private lateinit var groupAvatarHelper: AvatarImageHelperFragment

    /**
     * Posts work to the main thread after the current call returns, so the screen can be closed
     * from inside a navigation result callback or from refreshGroup without closing it
     * mid-dispatch.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The simplify-debts banner shows when savedRepayments is at least this value. It stays 1
     * unless the ad feature supplies a positive threshold: with a threshold of 3, a group with 2
     * saved repayments gets no banner.
     */
    private var savedRepaymentsThreshold: Long = 1
    private var initialGroupLoadInProgress: Boolean = false
    /**
     * Re-entry guard for updateAvatarView, so a second call while one is running does nothing.
     */
    private var updatingAvatarViewInProgress: Boolean = false
    /**
     * Kept so the list is embedded only once and so search text can be forwarded to it.
     */
    private var expensesList: ExpenseListFragment? = null

    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var fileManager: ZenrilorFileManager
    @Inject lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * The settings screen returns a Boolean; true closes this screen. The close is posted so it
     * runs after the result delivery finishes.
     */
    private val groupSettingsResult by registerForNavigationResult<Boolean> {
        handler.post {
            if (it) navigation.close()
        }
    }

    /**
     * Runs after any payment result, in the view lifecycle scope, so the check is cancelled if the
     * view is destroyed before it runs.
     */
    private val settleUpResult by registerForNavigationResult<PaymentResultData> {
        viewLifecycleOwner.lifecycleScope.launch {
            showSettleUpCelebrationIfNecessary()
        }
    }

    /**
     * The invite modal returns the selected user ids; sending is posted to the main thread.
     */
    private val groupInviteModalResult by registerForNavigationResult<Array<Long>> {
        handler.post {
            sendZenrilorPayInviteAction(it)
        }
    }

    /**
     * Non-null while a loading overlay is on screen. showLoadingView returns early when it is set,
     * and hideLoadingView removes the overlay and clears the field.
     */
    internal var loadingView: LoadingView? = null

    /**
     * Built through a factory so the view model receives featureAvailability; its featureAdResult
     * is observed in onViewCreated.
     */
    override val featureAdViewModel: FeatureAdViewModel by enroViewModels<FeatureAdViewModel>(
        factoryProducer = {
            createWithFactory { FeatureAdViewModel(it, featureAvailability) }
        }
    )

    /**
     * Screen name for tracking: "group" for a real group and "non_group_expenses" when groupId is
     * 0. logEvent and the avatar helper key both read it.
     */
    override val trackingScreen: String
        get() = if (0L != groupId) "group" else "non_group_expenses"

    /**
     * Null until refreshGroup has loaded the group.
     */
    override val relationshipId: Long?
        get() = group?.groupId

    private lateinit var style: StyleUtils

    /**
     * After the select-people wizard returns, the group is read again so new members show in the
     * avatars and balances.
     */
    private val addPeopleFlow by registerForNavigationResult<SelectPeopleResult> {
        refreshGroup()
    }

    /**
     * Opens group totals only when the pro ad activity finishes with RESULT_OK; any other result
     * code leaves the screen unchanged.
     */
    private val groupTotalsAdLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                navigation.push(GroupTotalsNavigationKey(groupId))
            }
        }

    /**
     * After a successful pro ad result, reads the group again and starts the export, passing this
     * fragment as the ProviderCallbacks so startDownload and endDownload drive the loading
     * overlay.
     */
    private val relationshipExportAdLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                fileManager.exportSpreadsheet(dataManager.getGroupForLocalId(groupId), this)
            }
        }

    /**
     * Created in onCreate, added to dataManager in onResume and removed in onPause, so change
     * callbacks arrive only while the screen is in the foreground.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * Set in onViewCreated from a test-case check and read only by orderButtons.
     */
    private var showBCase: Boolean = false

    /**
     * Read from the navigation key on every access; 0 stands for the non-group expenses view
     * throughout this class.
     */
    val groupId: Long
        get() = navigation.key.groupId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection fills every @Inject field. It must run before any of them is read, which is
        // why it sits in onCreate, ahead of onCreateView and onResume.
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

        style = StyleUtils(requireContext())
        prefs = Injector.get().prefs()
        // The data-change callback launches into lifecycleScope and suspends until the fragment is
        // resumed, so updateData only touches views while the screen is resumed.
        dataDelegate = IZenrilorDataUpdates {
            lifecycleScope.launchWhenResumed {
                updateData()
            }
        }
        hasShownTutorial = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val theme = R.style.Theme_Zenrilor_NoActionBar_Dark
        // Wraps the inflater context in the dark no-action-bar theme, so the layout's theme
        // attributes resolve against that theme whatever theme the activity uses.
        val contextThemeWrapper = ContextThemeWrapper(inflater.context, theme)
        val themedInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = GroupScreenLayoutBinding.inflate(themedInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This screen draws its own avatar and only uses the helper for picking images.
        groupAvatarHelper = embedOrRetrieveChildFragment(
            binding.rootView.id,
            AvatarImageHelperFragment.AvatarImageHelperNavigationKey("Group", this.trackingScreen),
            "avatarImageHelperFragment"
        ) { AvatarImageHelperFragment() }

        // Create an expense list and embed it in our container
        if (expensesList == null) {
            // The tag lets embedOrRetrieveChildFragment return the fragment that already exists
            // after recreation instead of adding a second expense list.
            expensesList = embedOrRetrieveChildFragment(
                R.id.groupExpenseListContainer,
                ExpenseListNavigationKey(groupId = groupId),
                "expenseList"
            ) { ExpenseListFragment() }
        }

        // Computed before the first refreshGroup (in onResume), which calls orderButtons and reads
        // it.
        showBCase = featureAvailability.testPresentAndMatchesTestCase("pro_button_group_page_2023_06", "test_order")

        // Set our view
        setAllTheGroups()

        // Observed on the view lifecycle. Results without access are ignored here; otherwise
        // processFeatureResult hands the selected feature, if any, to FeatureSelectedHandler bound
        // to this screen.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
            if (res.hasAccess) {
                featureAdViewModel.processFeatureResult(res) { it?.let(FeatureSelectedHandler(this)) }
            }
        }
    }

    /**
     * With the group loaded, returns true only when it has no expenses, it is the user's only
     * group and it has more than one member. With no group loaded it returns the base class
     * answer.
     */
    override fun shouldShowTutorial(): Boolean {
        return group?.let {
            val noExpenses = dataManager.getExpensesForGroup(groupId, null, true).size == 0
            val noOtherGroups = dataManager.groups.size == 1
            val noOtherMembers = it.members.size > 1
            noExpenses && noOtherGroups && noOtherMembers
        } ?: super.shouldShowTutorial()
    }

    /**
     * Builds the overlapping avatar strip on Dispatchers.IO: up to MAX_MEMBERS_TO_DRAW member
     * avatars, a "+N" view when members are left over, and an add-people button. Each view is
     * handed to addViewToAvatarLayout so it is attached on the main thread.
     */
    private fun renderGroupMemberAvatars() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Abort if our group isn't loaded yet
            val group = group ?: return@launch

            // With 11 members, the first 8 are drawn, shouldSkipDrawingExtraGroupMembers is false
            // and a "+3" indicator follows. With exactly 8 members no indicator is added.
            val groupMembersToDraw = group.members.take(MAX_MEMBERS_TO_DRAW)
            val shouldSkipDrawingExtraGroupMembers = group.members.size <= MAX_MEMBERS_TO_DRAW
            for ((i, groupMember) in groupMembersToDraw.withIndex()) {
                // Draw the group member
                val pixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    AVATAR_SIZE.toFloat(),
                    resources.displayMetrics
                ).toInt()
                val imageLayoutParams = FrameLayout.LayoutParams(pixels, pixels)
                // Each avatar shifts right by AVATAR_OVERLAP dp per index, converted to pixels:
                // index 3 gives a 48dp margin. Because avatars are 36dp wide, neighbours overlap
                // by 20dp.
                val horizontalMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (AVATAR_OVERLAP * i).toFloat(),
                    resources.displayMetrics
                ).toInt()
                imageLayoutParams.setMargins(horizontalMargin, 0, 0, 0)
                val imageView = SimpleDraweeView(requireContext())
                imageView.setLayoutParams(imageLayoutParams)
                // Circular crop with a border in the background colour, which visually separates
                // the overlapping avatars.
                val imageViewParams = RoundingParams.fromCornersRadius(8f)
                imageViewParams.setRoundAsCircle(true)
                imageViewParams.setBorder(
                    MaterialColors.getColor(imageView, R.attr.colorBackground),
                    4f
                )
                imageView.hierarchy.setRoundingParams(imageViewParams)
                // Members without a large avatar URL get the default contact icon.
                if (groupMember.person.avatarLarge == null) {
                    imageView.setActualImageResource(R.drawable.contact_icon)
                } else {
                    imageView.setImageURI(groupMember.person.avatarLarge, null)
                }
                addViewToAvatarLayout(imageView)
            }

            if (!shouldSkipDrawingExtraGroupMembers) {
                // Add more people indicator
                val numPeopleNotRendered = group.members.size - MAX_MEMBERS_TO_DRAW
                val otherMembersImageLayout = layoutInflater.inflate(
                    R.layout.group_screen_people_not_rendered_layout,
                    binding.balanceWrapper,
                    false
                )
                val pixels = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    AVATAR_SIZE.toFloat(),
                    resources.displayMetrics
                ).toInt()
                val imageLayoutParams = FrameLayout.LayoutParams(pixels, pixels)
                val horizontalMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    (AVATAR_OVERLAP * groupMembersToDraw.size).toFloat(),
                    resources.displayMetrics
                ).toInt()
                imageLayoutParams.setMargins(horizontalMargin, 0, 0, 0)
                otherMembersImageLayout.layoutParams = imageLayoutParams
                val imageTextView = otherMembersImageLayout.findViewById<TextView>(R.id.unRenderedNumber)
                imageTextView.text = getString(R.string._plus_prefix, numPeopleNotRendered.toString())
                // Tapping the "+N" indicator opens group settings, where the full member list is
                // available.
                otherMembersImageLayout.setOnClickListener { settingsAction() }
                addViewToAvatarLayout(otherMembersImageLayout)
            }

            // Add the add people button at the end
            val addPeopleButtonLayout = layoutInflater.inflate(
                R.layout.group_screen_add_people_button_layout,
                binding.balanceWrapper,
                false
            )
            val pixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                AVATAR_SIZE.toFloat(),
                resources.displayMetrics
            ).toInt()
            val imageLayoutParams = FrameLayout.LayoutParams(pixels, pixels)
            // Counts the slots before the button: the drawn avatars, plus one more when the "+N"
            // indicator is shown. With 11 members this is 9, so the margin is 144dp in pixels plus
            // 96.
            val addOn = if (shouldSkipDrawingExtraGroupMembers) groupMembersToDraw.size else groupMembersToDraw.size + 1
            // The 96 is added after the dp conversion, so it is in raw pixels rather than dp.
            val horizontalMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                (AVATAR_OVERLAP * addOn).toFloat(),
                resources.displayMetrics
            ).toInt() + 96
            imageLayoutParams.setMargins(horizontalMargin, 0, 0, 0)
            addPeopleButtonLayout.layoutParams = imageLayoutParams
            // The group id is read from the field when the button is tapped, not when the button
            // is built.
            addPeopleButtonLayout.setOnClickListener {
                addPeopleFlow.open(SelectPeopleWizardNavigationKey(
                    forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                    groupId = this@GroupScreen.group!!.groupId
                ))
            }
            addViewToAvatarLayout(addPeopleButtonLayout)
        }
    }

    /**
     * Views are built on the IO dispatcher, so each one is attached in its own coroutine on
     * Dispatchers.Main, where view hierarchy changes must happen.
     */
    private fun addViewToAvatarLayout(viewToAdd: View) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.avatarLayout.addView(viewToAdd)
        }
    }

    /**
     * The settings item shows an info icon for the non-group view (groupId 0) and a settings icon
     * otherwise, matching the branch in onMenuItemSelected. Both icons are 24dp and tinted with
     * the toolbar's colorOnPrimary.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.group_menu, menu)

        val colorInt = MaterialColors.getColor(binding.toolbar, R.attr.colorOnPrimary)

        val settingsMenuItem = menu.findItem(R.id.settingsAction)
        val settingsIcon = if (groupId == 0L) {
            IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_info)
        } else {
            IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_settings)
        }
        settingsMenuItem.icon = settingsIcon.apply {
            this.colorInt = colorInt
            sizeDp = 24
        }

        val searchMenuItem = menu.findItem(R.id.search_in_group_item)
        val searchIcon = IconicsDrawable(requireContext(),
                                         GoogleMaterial.Icon.gmd_search).apply {
            this.colorInt = colorInt
            sizeDp = 24
        }
        searchMenuItem.icon = searchIcon
    }

    /**
     * Returns true for the three handled ids and false for anything else, so other menu providers
     * can still handle it. The settings id opens the info dialog for groupId 0 and group settings
     * otherwise.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Handle item selection
        return when (menuItem.itemId) {
            R.id.settingsAction -> {
                if (groupId == 0L) {
                    infoAction()
                } else {
                    settingsAction()
                }

                true
            }

            R.id.search_in_group_item -> {
                // Search is scoped to this group by passing its id in the key.
                navigation.push(RootSearchNavigationKey(groupId = groupId))
                return true
            }

            android.R.id.home -> {
                navigation.close()
                return true
            }

            else -> false
        }
    }

    /**
     * Removing the delegate stops data-change callbacks while the screen is not in the foreground.
     * The loading overlay is hidden here only when initialGroupLoadInProgress is set.
     */
    override fun onPause() {
        super.onPause()
        if (initialGroupLoadInProgress) {
            hideLoadingView()
        }
        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Re-registers the delegate and reads the group again each time the screen returns, so changes
     * made on pushed screens show up.
     */
    override fun onResume() {
        super.onResume()
        dataManager.addDelegate(dataDelegate)
        refreshGroup()
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        val searchItem = menu.findItem(R.id.search_in_group_item)
        // The search item is visible only while the simple feature "search" is enabled.
        searchItem.isVisible = featureAvailability.isSimpleFeatureEnabled("search")
    }

    /**
     * Runs once from onViewCreated. It reads the banner threshold from the ad feature, installs
     * the scroll listener and wires the fixed click listeners.
     */
    private fun setAllTheGroups() {
        val simplifyDebtsVideo = featureAvailability.getAdFeature("group_details_simplify_debts_video_banner")
        // Only a positive threshold replaces the default of 1; a missing feature or a threshold of
        // 0 keeps it.
        if (simplifyDebtsVideo != null && simplifyDebtsVideo.threshold > 0) {
            savedRepaymentsThreshold = simplifyDebtsVideo.threshold
        }

        // When the header is fully expanded and the group qualifies (savedRepayments at or above
        // the threshold and simplifyByDefault off), the banner is shown. Any other scroll state
        // hides it, but only if it is not already GONE.
        updateListener = object : ViewUpdateListener {
            override fun onScrollHappened(fullyExpanded: Boolean) {
                if (fullyExpanded) {
                    if (group != null && group!!.savedRepayments >= savedRepaymentsThreshold
                        && !group!!.simplifyByDefault) {
                        showSimplifyDebtsBanner()
                        return
                    }
                }
                if (binding.simplifyDebtsRepaymentsBanner.visibility != View.GONE) {
                    binding.simplifyDebtsRepaymentsBanner.visibility = View.GONE
                }
            }
        }
        setClickListeners()
    }

    /**
     * These listeners do not depend on feature state. The import and pay-invite listeners are set
     * in refreshGroup instead, because those buttons exist only when their features are on.
     */
    private fun setClickListeners() {
        binding.settleUpButton.setOnClickListener { settleUpButton() }
        binding.balancesButton.setOnClickListener { balancesButton() }
        binding.dismissBanner.setOnClickListener { manuallyDismissBanner() }
        binding.simplifyDebtsRepaymentsBanner.setOnClickListener { showSimplifyDebtsVideo() }
        binding.turnOnSimplifyDebts.setOnClickListener { turnOnSimplifyDebts() }
        binding.whiteboardButton.setOnClickListener { openWhiteboard() }
        binding.totalsButton.setOnClickListener { viewGroupTotals() }
        binding.exportButton.setOnClickListener { exportSpreadsheet() }
        binding.currencyConversionButton.setOnClickListener { convertCurrencies() }
        binding.chartsButton.setOnClickListener { viewGroupCharts() }

        // Test buttons
        binding.testCurrencyConversionButton.setOnClickListener { convertCurrencies() }
        binding.testChartsButton.setOnClickListener { viewGroupCharts() }
    }

    /**
     * Reads the group by local id and, when it is found, rebuilds the toolbar, header, balances,
     * feature buttons, banner and invite button. Called from onResume, updateData, addPeopleFlow
     * and the invite confirmation, so each step must be safe to repeat.
     */
    private fun refreshGroup() {
        group = dataManager.getGroupForLocalId(groupId)
        // When the lookup returns null, the run block below posts a close, so a group that no
        // longer exists closes this screen.
        group?.let {

            hideLoadingView()
            updateAvatarView()
            shouldShowTutorial()
            // The toolbar close action is set only when the bottom bar is shown. This fragment is
            // registered as the menu provider for onCreateMenu and onMenuItemSelected.
            setupFragmentWithMenuProvider(
                it.name,
                navigationAction = if (!navigation.key.hideBottomBar) { _ -> navigation.close() } else null,
                toolbarId = R.id.toolbar,
                textViewTitleId = R.id.titleLabel,
                showFab = true,
                showBottomBar = !navigation.key.hideBottomBar,
                menuProvider = this
            )
            setText(it.name, binding.headerName)

            updateBalancesSection(it)
            // Multi-currency mode turns on when any of the current user's repayments uses a
            // currency other than the user's own. For a USD user with one EUR balance, the flag
            // becomes true and the loop stops at that balance.
            var enableMultiCurrencyFunctionality = false
            if (featureAvailability.getAdFeature("currency_conversion").isVisible &&
                groupId != 0L) {
                val balances = it.getRepaymentsWithPerson(dataManager.requireCurrentUser())
                for (balance in balances) {
                    if (balance.currencyCode != dataManager.currentUser?.currencyCode) {
                        enableMultiCurrencyFunctionality = true
                        break
                    }
                }
                // orderButtons runs only inside this branch. For the non-group view, or when the
                // currency-conversion feature is hidden, the four buttons keep their layout
                // visibility and only have their enabled state set below.
                orderButtons(enableMultiCurrencyFunctionality)
            }
            binding.currencyConversionButton.isEnabled = enableMultiCurrencyFunctionality
            binding.testCurrencyConversionButton.isEnabled = enableMultiCurrencyFunctionality

            // Falls back to "USD" when there is no current user or it has no currency code.
            val currentUserCurrency = dataManager.currentUser?.currencyCode ?: "USD"
            val currencyConversionText =
                getString(R.string.convert_to_CURRENCY, currentUserCurrency)
            // The enabled flag is passed to the branded title, so the label's styling follows
            // whether conversion is available; the same spannable is used for the regular and test
            // buttons.
            val currencyConversionSpannable = UIUtilities.getBrandedMenuItemTitle(requireContext(), currencyConversionText, null,
                                                                                  enableMultiCurrencyFunctionality,
                                                                                  UIUtilities.BrandingPosition.START)
            binding.currencyConversionButton.text = currencyConversionSpannable
            binding.testCurrencyConversionButton.text = currencyConversionSpannable

            val groupCharts = featureAvailability.getAdFeature("charts")
            val groupChartsText = getString(R.string.view_charts_screen_title)
            val groupChartsSpannable = UIUtilities.getBrandedMenuItemTitle(requireContext(), groupChartsText, null, true,
                                                                           UIUtilities.BrandingPosition.START)
            binding.chartsButton.text = groupChartsSpannable
            // Charts text is always branded, while both chart buttons are enabled only when the ad
            // feature "charts" is visible.
            binding.chartsButton.isEnabled = groupCharts.isVisible
            binding.testChartsButton.text = groupChartsSpannable
            binding.testChartsButton.isEnabled = groupCharts.isVisible

            // When this test case is active, totals get a branded label and are visible only if
            // the "group_totals" ad feature is visible. Otherwise they get a plain label and are
            // always shown. viewGroupTotals uses the same test to decide whether a tap is gated.
            if (featureAvailability.testPresentAndMatchesTestCase("group_totals_pro_2023_07", "enabled")) {
                val groupTotalsText = getString(R.string.totals)
                val groupTotalsSpannable = UIUtilities.getBrandedMenuItemTitle(requireContext(), groupTotalsText, null, true,
                                                                               UIUtilities.BrandingPosition.START)
                binding.totalsButton.text = groupTotalsSpannable

                val groupTotalsAdFeature = featureAvailability.getAdFeature("group_totals")
                binding.totalsButton.visibility = if (groupTotalsAdFeature.isVisible) View.VISIBLE else View.GONE
            } else {
                binding.totalsButton.text = getString(R.string.totals)
                binding.totalsButton.visibility = View.VISIBLE
            }

            // Follows the same pattern as totals for export: branded and feature-gated under the
            // test case, plain and always visible without it. exportSpreadsheet applies the
            // matching gate on tap.
            if (featureAvailability.testPresentAndMatchesTestCase("relationship_export_pro_2023_07", "enabled")) {
                val exportButtonSpannable = UIUtilities.getBrandedMenuItemTitle(requireContext(), getString(R.string.export), null, true,
                                                                                UIUtilities.BrandingPosition.START)
                binding.exportButton.text = exportButtonSpannable

                val relationshipExportFeature = featureAvailability.getAdFeature("relationship_export")
                binding.exportButton.visibility = if (relationshipExportFeature.isVisible) View.VISIBLE else View.GONE
            } else {
                binding.exportButton.text = getString(R.string.export)
                binding.exportButton.visibility = View.VISIBLE
            }

            val groupImportFeature = featureAvailability.getBankingFeature(
                BankingProduct.TRANSACTION_IMPORT
            )
            val importButtonFlag = featureAvailability.testPresentAndMatchesTestCase(
                "transaction_import_button_carousel_2024_04",
                "enabled")
            // The import button needs both the transaction-import banking feature to be visible
            // and its test case to match. The tap event records that feature's status.
            val showImportButton = groupImportFeature.isVisible && importButtonFlag
            if (showImportButton) {
                binding.importButton.text = UIUtilities.getBrandedMenuItemTitle(requireContext(), getString(R.string.import_fab_text),
                                                                                R.drawable.ic_relationship_details_import_button_icon, true,
                                                                                UIUtilities.BrandingPosition.START)
                binding.importButton.setOnClickListener {
                    logEvent(TrackingEvent("Pro: import tapped").setStatus(groupImportFeature.featureStatus))
                    importExpenseAction()
                }
            }
            binding.importButton.visibility = if (showImportButton) View.VISIBLE else View.GONE

            // These non-group checks run after the export visibility was set above, so for groupId
            // 0 whiteboard and export end up hidden whatever the feature checks decided.
            if (groupId == 0L) {
                binding.whiteboardButton.visibility = View.GONE
            }

            if (groupId == 0L) {
                binding.exportButton.visibility = View.GONE
            }

            // The saved-repayments count selects the plural string when it is above 1 and is
            // coloured with the negative-balance bold colour. showSimplifyDebtsBanner still
            // applies the dismissal and feature checks before animating.
            if (it.savedRepayments >= savedRepaymentsThreshold && !it.simplifyByDefault) {
                val bannerText = style.builder(
                    if (it.savedRepayments > 1) {
                        R.string.saved_repayments_text
                    } else {
                        R.string.saved_repayment_text
                    },
                    style.builder(it.savedRepayments.toString())
                        .colorAttr(R.attr.textColorNegativeBalanceBold))
                    .commit()
                setText(bannerText, binding.savedRepaymentsText)
                showSimplifyDebtsBanner()
            } else {
                binding.simplifyDebtsRepaymentsBanner.visibility = View.GONE
            }

            val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // The invite button needs the peer-to-peer banking feature to be both visible and
            // enabled, and at least one member who can be invited. Its listener is attached only
            // in that case.
            if (bankingFeature.isVisible && bankingFeature.isEnabled) {
                val payInviteText = getString(R.string.invite)
                val payInviteSpannable = UIUtilities.getBrandedMenuItemTitle(requireContext(), payInviteText, R.drawable.ic_p2p_button_icon,
                                                                             true, UIUtilities.BrandingPosition.START)
                binding.payInviteButton.text = payInviteSpannable
                binding.payInviteButton.visibility = if (it.hasAnyGroupMemberInvitableToP2P(dataManager)) {
                    binding.payInviteButton.setOnClickListener {
                        sendZenrilorPayInvite()
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                binding.payInviteButton.visibility = View.GONE
            }
        } ?: run {
            // Group wasn't found - close up
            handler.post { navigation.close() }
        }
    }

    /**
     * The tap goes through featureAdViewModel; the outcome arrives in the featureAdResult observer
     * set up in onViewCreated.
     */
    private fun viewGroupCharts() {
        logEvent(TrackingEvent("Pro: view charts tapped"))
        featureAdViewModel.accessFeature("charts")
    }

    /**
     * Totals open directly when the feature is enabled or the test case is not active. Otherwise
     * the pro ad is shown, and groupTotalsAdLauncher opens totals if that ad returns RESULT_OK.
     */
    private fun viewGroupTotals() {
        logEvent(TrackingEvent("Nav: view group totals tapped"))
        val groupTotalsDefaultTest = !featureAvailability.testPresentAndMatchesTestCase("group_totals_pro_2023_07", "enabled")
        val groupTotalsAdFeature = featureAvailability.getAdFeature("group_totals")
        if (groupTotalsAdFeature.isEnabled || groupTotalsDefaultTest) {
            navigation.push(GroupTotalsNavigationKey(groupId))
        } else {
            ProFeatureUtils.showProFeatureAd(requireContext(),
                                             groupTotalsAdFeature.adUrl,
                                             getString(R.string.zenrilor_pro_group_totals_offline_message),
                                             groupTotalsAdLauncher)
        }
    }

    /**
     * Export is gated only when the feature is disabled and the test case is active; in every
     * other case the spreadsheet export starts at once, with this fragment receiving the download
     * callbacks.
     */
    private fun exportSpreadsheet() {
        logEvent(TrackingEvent("Nav: export tapped"))
        val relationshipExportDefaultTest = !featureAvailability.testPresentAndMatchesTestCase("relationship_export_pro_2023_07", "enabled")
        val relationshipExportFeature = featureAvailability.getAdFeature("relationship_export")
        if (!relationshipExportFeature.isEnabled && !relationshipExportDefaultTest) {
            ProFeatureUtils.showProFeatureAd(requireContext(),
                                             relationshipExportFeature.adUrl,
                                             getString(R.string.zenrilor_pro_reltionship_export_offline_message),
                                             relationshipExportAdLauncher)
        } else {
            fileManager.exportSpreadsheet(dataManager.getGroupForLocalId(groupId), this)
        }
    }

    private fun balancesButton() {
        val balancesEvent = TrackingEvent("Nav: group balances tapped")
        logEvent(balancesEvent)
        // Balances are shown on their own screen for this group id.
        navigation.push(GroupBalancesNavigationKey(groupId = groupId))
    }

    private fun settleUpButton() {
        // The same random guid goes on the tracking event and on the payment key, so the tap and
        // the resulting payment share one identifier.
        val uuid = UUID.randomUUID().toString()
        logEvent(TrackingEvent("Payment: settle up tapped").setExpenseGuid(uuid))
        settleUpResult.open(AddPaymentNavigationKey(guid = uuid,
                                                    source = PaymentSource.FromGroup(groupId)))
    }

    private fun showSimplifyDebtsVideo() {
        logEvent(TrackingEvent("Nav: sd banner tapped"))
        // The video URL is built from the "group" context and the group id, which is null if the
        // group has not loaded yet.
        val videoUrl = UIUtilities.getSimpDebtsVideoUrl("group", group?.groupId)
        val errorMessage = getString(R.string.general_unknown_error)
        navigation.push(
            WebViewNavigationKey(
                source = WebViewSource.Url(videoUrl),
                title = getString(R.string.simplify_group_debts),
                initialLoadError = errorMessage))
    }

    /**
     * Adds this group's id as a string to the stored dismissed set and writes the set back.
     * shouldShowSimplifyDebtsBanner reads the same set, so the banner stays hidden for this group
     * afterward.
     */
    private fun manuallyDismissBanner() {
        logEvent(TrackingEvent("Nav: sd banner dismissed"))
        val prefsHashSet = prefs.groupsWithDismissedBanners().getOr(HashSet())
        prefsHashSet.add(group!!.groupId.toString())
        prefs.edit().groupsWithDismissedBanners().put(prefsHashSet).apply()
        dismissSimplifyDebtsBanner()
    }

    /**
     * Shows the loading overlay and asks the server to turn simplify-debts on. On success with a
     * group in the response, it replaces and saves the local group, hides the overlay, slides the
     * banner away and shows the savings toast. A response without a group, or a failure, hides the
     * overlay and shows an error alert.
     */
    private fun turnOnSimplifyDebts() {
        logEvent(TrackingEvent("Nav: turn sd on now tapped"))
        showLoadingView()
        coreApi.updateGroup(groupId,
                            simplifyDebts = true,
                            callback = object : CoreApi.ApiCallback {
                                override fun onSuccess(responseData: Map<String, Any?>) {
                                    val updatedGroup = responseData["group"] as Group?
                                    if (updatedGroup != null) {
                                        group = updatedGroup
                                        dataManager.saveGroup(group!!)
                                        endDownload()
                                        dismissSimplifyDebtsBanner()
                                        showSavedRepaymentsToast()
                                    } else {
                                        endDownload()
                                        UIUtilities.showErrorAlert(requireActivity())
                                    }
                                }

                                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                                    endDownload()
                                    UIUtilities.showErrorAlert(requireActivity(), errorMessage)
                                }
                            })
    }

    private fun dismissSimplifyDebtsBanner() {
        // Collapses the banner with the shared vertical animation; showSimplifyDebtsBanner uses
        // the matching slideDown.
        ViewAnimator.Vertical.slideUp(binding.simplifyDebtsRepaymentsBanner)
    }

    private fun showSavedRepaymentsToast() {
        // Deferred until resumed, so the toast is not shown while the screen is in the background.
        // The plural string is used when more than one repayment was saved, and the count is
        // formatted with Locale.US.
        lifecycleScope.launchWhenResumed {
            var toastMessage = getString(R.string.saving_repayment_text)
            if (group!!.savedRepayments > 1) {
                toastMessage = getString(R.string.saving_repayments_text)
            }
            Toast.makeText(
                requireContext(),
                String.format(
                    Locale.US,
                    toastMessage,
                    group!!.savedRepayments.toString()
                ),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun infoAction() {
        // Shown instead of settings for the non-group view, where there are no group settings.
        MaterialDialogShim(requireContext()).show {
            message(R.string.group_info_message)
            positiveButton(R.string.ok)
        }
    }

    private fun openWhiteboard() {
        logEvent(TrackingEvent("Group: start/view whiteboard tapped"))
        // The whiteboard is a separate activity that receives the group id under the "group_id"
        // extra.
        startActivity(
            with(Intent(requireContext(), WhiteboardScreen::class.java)) {
                putExtra("group_id", groupId)
                this
            }
        )
    }

    private fun settingsAction() {
        logEvent(TrackingEvent("Nav: group settings tapped"))

        // The override hides the bottom nav bar and FAB during the transition from this screen to
        // GroupSettingsFragment, and only for that pair of screens.
        navigationContext.controller.addOverride(
            TransitionActivityViewsExecutor.build(
                startingVisibility = View.VISIBLE,
                endingVisibility = View.GONE,
                viewIds = listOf(R.id.bottomNavBar, R.id.fab),
                from = GroupScreen::class,
                opens = GroupSettingsFragment::class
            )
        )
        // Pushed for a result so groupSettingsResult can close this screen when settings returns
        // true.
        groupSettingsResult.push(
            GroupSettingsNavigationKey(groupId)
        )
    }

    /**
     * Every event gets the screen name; the group id is attached only for a real group, so
     * non-group events carry no group id.
     */
    internal fun logEvent(event: TrackingEvent) {
        if (0L != groupId) {
            event.setGroupId(groupId)
        }
        event.setFromScreen(trackingScreen)
        eventTracking.logEvent(event)
    }

    /**
     * Completes currency conversion: once resumed, it hides the overlay and shows an error alert
     * when the conversion returned false.
     */
    private fun handleUpdate(result: Boolean) {
        lifecycleScope.launchWhenResumed {
            hideLoadingView()
            if (!result) {
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. It rebuilds the default split data and writes the group back with
     * its current name, type and simplify setting plus the new avatar. When dataManager reports
     * true, it reads the group again, refreshes the avatar views and hides the overlay.
     */
    private fun updateGroup(avatar: Bitmap?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val updatedDefaultSplitData =
                DefaultSplitData.retrieveDefaultSplitData(dataManager, group!!)
            val localGroupId = dataManager.updateGroup(
                group!!.name,
                group!!.groupType,
                group!!.simplifyByDefault,
                updatedDefaultSplitData,
                group!!.groupId,
                avatar
            )

            if (localGroupId) {
                group = dataManager.getGroupForLocalId(groupId)
                updateAvatarView()
                endDownload()
            }
        }
    }

    /**
     * Logs the tap, then shows an error when any member is in a state that blocks inviting.
     * Otherwise it opens the invite modal with the remaining invite count, or the limit dialog
     * when no invites are left.
     */
    private fun sendZenrilorPayInvite() {
        val onboardingTrackingContext = OnboardingTrackingContext(featureAvailability, fundingSourceRepository)
        logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "P2P: invite group tapped"))
        if (group!!.hasAnyGroupMemberInWeirdP2PInviteState(dataManager)) {
            showP2PInviteErrorAlert(
                getString(R.string.p2p_cannot_invite_group),
                getString(R.string.p2p_cannot_invite_group_text),
                "P2P: cannot invite group dismissed"
            )
        } else {
            val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            // The remaining count is passed to the modal as an Int so it can limit how many people
            // are selected.
            if (bankingFeature.invitesRemaining > 0) {
                groupInviteModalResult.open(
                    SWPGroupInviteModalNavigationKey(
                    groupId = group!!.groupId,
                    invitesRemaining = bankingFeature.invitesRemaining.toInt()))
            } else {
                showP2PInviteLimitReachedAlert()
            }
        }
    }

    /**
     * Runs on the main dispatcher around the suspending invite call. A failure shows the server's
     * error title and detail. A success that includes "friends" stores them and refreshes
     * metadata. A success without "friends" shows a generic error. Each path ends by hiding the
     * overlay, through the alert or through updateMetadata.
     */
    private fun sendZenrilorPayInviteAction(usersToInvite: Array<Long>) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingView(getString(R.string.sending))
            val inviteResponse = modernCoreApi.sendP2PFriendInvites(usersToInvite, group!!.groupId)
            when (inviteResponse) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    showP2PInviteErrorAlert(inviteResponse.error.title,
                                            inviteResponse.error.detail,
                                            "P2P: invalid invitee dismissed")
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    if (inviteResponse.responseData.containsKey("friends")) {
                        // The friends entry is cast to an array of Friendship and stored as a
                        // list, so friendship state reflects the new invites before metadata is
                        // refreshed.
                        dataManager.updateFriends((inviteResponse.responseData["friends"] as Array<Friendship>).asList())
                        updateMetadata()
                    } else {
                        showP2PInviteErrorAlert(
                            getString(R.string.error),
                            getString(R.string.p2p_invite_unknown_error),
                            "P2P: invalid invitee dismissed")
                    }
                }
                else -> {
                    //Precondition
                }
            }
        }
    }

    /**
     * Fetches fresh metadata after invites were sent and hides the overlay. The confirmation
     * reports success only when the response has a "metadata" entry that was saved.
     */
    private fun updateMetadata() {
        lifecycleScope.launch(Dispatchers.Main) {
            val refreshResponse = modernCoreApi.getMetadata()
            hideLoadingView()
            when (refreshResponse) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    showP2PInviteConfirmation(false)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    var success = false
                    if (refreshResponse.responseData.containsKey("metadata")) {
                        dataManager.saveMetadata(refreshResponse.responseData["metadata"] as HashMap<String, Any>)
                        success = true
                    }
                    showP2PInviteConfirmation(success)
                }
                else -> {
                    showP2PInviteConfirmation(false)
                }
            }
        }
    }

    /**
     * The OK button logs the dismissal. "Request more invites" logs its own event and opens a
     * support email that includes the group name.
     */
    private fun showP2PInviteLimitReachedAlert() {
        val onboardingTrackingContext = OnboardingTrackingContext(featureAvailability, fundingSourceRepository)
        MaterialDialog(requireContext())
            .title(R.string.invite_limit_reached)
            .message(R.string.invites_limit_reached_text)
            .negativeButton(R.string.ok) {
                val buildEvent = onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: out of invites dismissed"
                )
                logEvent(buildEvent)
            }
            .positiveButton(R.string.request_more_invites) {
                val buildEvent = onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: request more invites tapped"
                )
                logEvent(buildEvent)
                UIUtilities.launchP2PRequestGroupInvitesSupportEmail(requireContext(),
                                                                     group!!.name, navigation)
            }
            .show()
    }

    /**
     * Runs on the main dispatcher so it can be called from any coroutine. It hides the loading
     * overlay first, then shows the given title and message and logs the supplied event name when
     * OK is tapped.
     */
    private fun showP2PInviteErrorAlert(title: String, message: String?, analyticsEvent: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingView()
            val onboardingTrackingContext = OnboardingTrackingContext(featureAvailability, fundingSourceRepository)
            MaterialDialog(requireContext())
                .title(text = title)
                .message(text = message)
                .positiveButton(R.string.ok) {
                    val buildEvent = onboardingTrackingContext.buildEvent(
                        BankingProduct.TYPE_P2P,
                        analyticsEvent
                    )
                    logEvent(buildEvent)
                }
                .show()
        }
    }

    /**
     * When metadata was refreshed, the stored invitesRemaining already reflects the send.
     * Otherwise one is subtracted from the cached count to account for the invite just sent: a
     * cached 5 is shown as 4.
     */
    private fun showP2PInviteConfirmation(metadataUpdated: Boolean) {
        val availableInvites =
            if (metadataUpdated) {
                featureAvailability
                    .getBankingFeature(BankingProduct.TYPE_P2P)
                    .invitesRemaining
                    .toString()
            } else {
                (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                    .invitesRemaining - 1).toString()
            }

        // The snackbar is anchored to the activity's rootCoordinatorLayout and is skipped when
        // that view is absent. refreshGroup then updates the invite button and indicator.
        val viewOnActivity = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
        viewOnActivity?.let {
            UIUtilities.showSnackBarAlert(
                it,
                getString(R.string.p2p_invite_sent_text, availableInvites)
            )
        }
        refreshGroup()
    }

    /**
     * When the group is loaded and the current user has no repayments left in it, confetti is
     * shown, an event is logged and the method returns. In every other case, including a null
     * group, the review prompt may show after 1000 ms.
     */
    internal fun showSettleUpCelebrationIfNecessary() {
        group?.let {
            val repaymentsWithPerson = it.getRepaymentsWithPerson(dataManager.requireCurrentUser())
            if (repaymentsWithPerson != null && repaymentsWithPerson.size == 0) {
                showConfettiAnimationView()
                logEvent(TrackingEvent("System: fireworks shown"))
                return
            }
        }
        showAppStoreReviewPromptIfNecessary(1000L)
    }

    /**
     * Called by the avatar helper with the picked image. A null URI or a decode failure passes a
     * null avatar to updateGroup.
     */
    override fun handleImageUri(imageUri: Uri?) {
        showLoadingView()
        updateGroup(getGroupAvatarBitmap(imageUri))
    }

    /**
     * Decode failures are recorded to Crashlytics and give null instead of an exception.
     */
    private fun getGroupAvatarBitmap(selectedImageUri: Uri?): Bitmap? {
        if (selectedImageUri != null) {
            try {
                return ImageUtils.decodeGroupAvatar(requireContext(), selectedImageUri)
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

        }
        return null
    }

    /**
     * Resets the section to one text line, then takes one of three paths. With expenses and no
     * balances, it shows a settled message. With balances, it shows up to three detail lines and,
     * for more than one balance, a per-currency summary. With no expenses, it shows a placeholder
     * or the member avatars. It ends by styling the settle-up button.
     */
    private fun updateBalancesSection(group: Group) {
        var hasBalances = false
        binding.subBalance1.visibility = View.VISIBLE
        binding.balanceSummary.visibility = View.GONE
        binding.subBalance2.visibility = View.GONE
        binding.subBalance3.visibility = View.GONE
        binding.avatarLayout.visibility = View.GONE
        val expenses = dataManager.getExpensesForGroup(groupId, null, true)
        if (expenses != null && expenses.isNotEmpty()) {
            val balances = group.getRepaymentsWithPerson(dataManager.requireCurrentUser())
            if (balances.isEmpty()) {
                // The settled message differs between the non-group view and a real group.
                binding.subBalance1.text = if (group.isNonGroupExpensesGroup) {
                    getString(R.string.you_are_all_settled_up_for_these_expenses)
                } else {
                    getString(R.string.you_are_all_settled_up_in_this_group)
                }
            } else {
                if (balances.size > 1) {
                    // Nets each currency from the current user's side: money owed to the user adds
                    // and money the user owes subtracts. Example: A owes you 10 USD, you owe B 4
                    // USD and you owe C 5 EUR gives USD +6 and EUR -5.
                    val currencyToBalance = HashMap<String,Double>()
                    for (balance in balances) {
                        var currencyBalance: Double = currencyToBalance[balance.currencyCode] ?: 0.0
                        if (balance.fromPersonId == dataManager.currentUser?.id) {
                            currencyBalance -= balance.amount.toDouble()
                        } else if (balance.toPersonId == dataManager.currentUser?.id) {
                            currencyBalance += balance.amount.toDouble()
                        }
                        currencyToBalance[balance.currencyCode] = currencyBalance
                    }
                    binding.balanceSummary.visibility = View.VISIBLE
                    // Positive and negative currency totals are joined separately with " + ".
                    // Negative totals are negated first, so both sums show positive amounts.
                    val positiveBalanceSum = currencyToBalance.entries.filter { it.value > 0 }.joinToString(" + ") {
                        UIUtilities.currencyDisplayString(it.value, it.key)
                    }
                    val negativeBalanceSum = currencyToBalance.entries.filter { it.value < 0 }.joinToString(" + ") {
                        UIUtilities.currencyDisplayString(-it.value, it.key)
                    }
                    val spannableList = mutableListOf<CharSequence>()
                    if (positiveBalanceSum.isNotEmpty()) {
                        // The "overall" wording is used only when all balances share a single
                        // currency; with several currencies the amount-list strings are used.
                        val id = if (currencyToBalance.size == 1)
                            R.string.you_are_owed_amount_overall
                        else
                            R.string.you_are_owed_AMOUNT
                        spannableList.add(style.builder(id, positiveBalanceSum)
                                               .colorAttr(R.attr.textColorPositiveBalance).commit())
                    }
                    if (negativeBalanceSum.isNotEmpty()) {
                        val id = if (currencyToBalance.size == 1)
                            R.string.you_owe_amount_overall
                        else
                            R.string.you_owe_AMOUNT
                        spannableList.add(style.builder(id, negativeBalanceSum)
                                               .colorAttr(R.attr.textColorNegativeBalance).commit())
                    }
                    // When every currency nets to exactly zero, neither sum has text and a
                    // settled-up-overall line is shown instead.
                    if (spannableList.size == 0) {
                        spannableList.add(getString(R.string.you_are_settled_up_overall))
                    }
                    binding.balanceSummary.text = style.join("\n", spannableList)
                }

                var balancesDisplayed = 3
                if (balances.size <= 3) {
                    balancesDisplayed = balances.size
                }
                if (balancesDisplayed > 0) {
                    for (r in 0 until balancesDisplayed) {
                        val spannableMessage: CharSequence?
                        val textViewToUse: MaterialTextView
                        if (r == balancesDisplayed - 1 && balances.size > balancesDisplayed) {
                            spannableMessage = String.format(
                                getString(R.string.plus_N_other_balances),
                                (balances.size - balancesDisplayed + 1).toString()
                            )
                            binding.subBalance3.text = spannableMessage
                            binding.subBalance3.visibility = View.VISIBLE
                        } else {
                            spannableMessage = getBalanceDetailFromRepayment(balances[r])
                            // Slot index maps to the matching text view; the third text view also
                            // receives the "+N" line in the branch above.
                            textViewToUse = when (r) {
                                0 -> binding.subBalance1
                                1 -> binding.subBalance2
                                else -> binding.subBalance3
                            }

                            // Concatenating with an empty string turns the Spanned into a
                            // CharSequence; a null detail, when the person is not found, shows as
                            // empty.
                            textViewToUse.text = style.concat("", spannableMessage ?: "")
                            textViewToUse.visibility = View.VISIBLE
                        }
                    }
                }
                // Any balance, shown or summarised, gives the settle-up button the brand style.
                hasBalances = true
            }
        } else {
            // With no expenses, a group of fewer than two members shows a "no expenses yet" line.
            // Larger groups show the avatar strip instead, cleared first so repeated refreshes do
            // not stack duplicate views.
            if (group.members.size < 2) {
                binding.subBalance1.text = getString(R.string.no_expenses_yet)
            } else {
                binding.avatarLayout.removeAllViews()
                try {
                    renderGroupMemberAvatars()
                } catch (e: Exception) {
                    // Failures while starting the avatar render are logged and recorded to
                    // Crashlytics rather than thrown, so the rest of refreshGroup still runs.
                    FirebaseCrashlytics.getInstance().log(String.format("Exception while trying to render group member avatar"))
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                binding.avatarLayout.visibility = View.VISIBLE
                binding.subBalance1.visibility = View.GONE
            }
        }
        updateSettleUpButtonStyle(hasBalances)
    }

    /**
     * Starts from the case where the other person owes the current user, with the positive colour
     * and the payer as the named person. When the current user is the payer, it switches to the
     * "you owe" string, names the payee and uses the negative colour. Returns null when that
     * person is not found locally.
     */
    private fun getBalanceDetailFromRepayment(groupRepayment: GroupRepayment): Spanned? {
        val currentUserID = dataManager.currentUser?.id

        var spannableId = R.string.PERSON_owes_you_AMOUNT
        var personID: Long? = groupRepayment.fromPersonId
        var color = R.attr.textColorPositiveBalance
        val amount = UIUtilities.currencyDisplayString(groupRepayment.amount, groupRepayment.currencyCode)

        if (groupRepayment.fromPersonId == currentUserID) {
            spannableId = R.string.you_owe_PERSON_AMOUNT
            personID = groupRepayment.toPersonId
            color = R.attr.textColorNegativeBalance
        }

        val person = dataManager.getPersonForLocalId(personID)
        return person?.let {
            style.builder(spannableId,
                          person.firstNameAndLastInitial,
                          style.builder(amount).colorAttr(color))
                .commit()
        }
    }

    private fun updateAvatarView() {
        // Deferred until resumed and guarded by updatingAvatarViewInProgress. The avatar image is
        // always set, and the non-group view swaps in its own cover and overlay views.
        lifecycleScope.launchWhenResumed {
            if (!updatingAvatarViewInProgress && group != null) {
                updatingAvatarViewInProgress = true
                binding.avatarView.setImageURI(group!!.avatarUri, null)
                if (groupId == 0L) {
                    // Switch to non-group avatars
                    binding.coverPhoto.visibility = View.GONE
                    binding.groupOverlayView.visibility = View.GONE
                    binding.coverPhotoNonGroup.visibility = View.VISIBLE
                    binding.nongroupOverlayView.visibility = View.VISIBLE
                } else {
                    // Switch to group avatars
                    binding.coverPhoto.setImageURI(group!!.coverPhotoUri, null)
                    binding.coverPhoto.visibility = View.VISIBLE
                    binding.groupOverlayView.visibility = View.VISIBLE
                    binding.coverPhotoNonGroup.visibility = View.GONE
                    binding.nongroupOverlayView.visibility = View.GONE
                }

                // The avatar opens the picker only for a real group without a custom avatar; for
                // groupId 0 or a custom avatar the click listener is cleared to null.
                var onAvatarClick: View.OnClickListener? = View.OnClickListener { groupAvatarHelper.showAvatarPicker(false) }

                if (groupId == 0L || group!!.hasCustomAvatar()) {
                    onAvatarClick = null
                }
                val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                // The indicator needs the peer-to-peer feature to be visible and enabled, and
                // every group member to have access.
                binding.swpIndicator.visibility = if (bankingFeature.isVisible && bankingFeature.isEnabled) {
                    if (group!!.allGroupMembersHaveP2PAccess(dataManager)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                }
                binding.avatarView.setOnClickListener(onAvatarClick)
                updatingAvatarViewInProgress = false
            }
        }
    }

    /**
     * ProviderCallbacks hook from the file manager: ending an export hides the overlay that
     * startDownload showed.
     */
    override fun endDownload() {
        hideLoadingView()
    }

    override fun startDownload() {
        // Starting an export shows the loading overlay with the spreadsheet-generation text.
        showLoadingView(getString(R.string.generating_spreadsheet))
    }

    private fun showSimplifyDebtsBanner() {
        // Animates only when the banner is not already visible, so repeated calls from scrolling
        // do not restart the slide.
        if (shouldShowSimplifyDebtsBanner()) {
            if (binding.simplifyDebtsRepaymentsBanner.visibility != View.VISIBLE) {
                ViewAnimator.Vertical.slideDown(binding.simplifyDebtsRepaymentsBanner)
            }
        }
    }

    /**
     * Returns false for the non-group view and for groups in the dismissed set. Otherwise the
     * banner is allowed only when the simplify-debts video ad feature exists and is visible.
     */
    private fun shouldShowSimplifyDebtsBanner(): Boolean {
        if (groupId == 0L) {
            return false
        }
        val dismissedGroups = prefs.groupsWithDismissedBanners().getOr(HashSet())
        if (dismissedGroups.contains(groupId.toString())) {
            return false
        }
        val simplifyDebtsVideo =
            featureAvailability.getAdFeature("group_details_simplify_debts_video_banner")
        return simplifyDebtsVideo != null && simplifyDebtsVideo.isVisible
    }

    /**
     * A second call while an overlay exists does nothing. The overlay is attached to rootView
     * after a delay, and the field is assigned inside a coroutine that waits for the resumed
     * state.
     */
    private fun showLoadingView(text: String? = null) {
        if (loadingView != null) {
            return
        }
        lifecycleScope.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(this@GroupScreen, binding.rootView, text)
        }
    }

    /**
     * Also queued until resumed, so a hide requested after a show is handled in the resumed state
     * as well.
     */
    private fun hideLoadingView() {
        lifecycleScope.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Invalidates the options menu so onPrepareMenu runs again for search visibility, then
     * rebuilds the screen.
     */
    internal fun updateData() {
        requireActivity().invalidateOptionsMenu()
        refreshGroup()
    }

    private fun updateSettleUpButtonStyle(active: Boolean) {
        // Active balances give the brand secondary style; otherwise the button uses the surface
        // style.
        binding.settleUpButton.setButtonTheme(if (active) ButtonTheme.BrandSecondary else ButtonTheme.Surface)
    }

    private fun convertCurrencies() {
        // Conversion goes through the feature-ad view model, whose result is handled in the
        // onViewCreated observer.
        logEvent(TrackingEvent("Pro: convert expenses tapped"))
        featureAdViewModel.accessFeature("currency_conversion")
    }

    /**
     * Asks the user to confirm converting the group's expenses to their own currency
     */
    internal fun showConvertCurrenciesAlert() {
        // Uses the same "USD" fallback as the conversion button label, so the dialog names the
        // same currency.
        val currentUserCurrency = dataManager.currentUser?.currencyCode ?: "USD"
        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.convert_to_CURRENCY, currentUserCurrency))
            message(text = getString(R.string.group_currency_conversion_confirmation, currentUserCurrency))
            this.positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Pro: convert expenses confirmed"))
                showLoadingView()
                runConvertCurrencies(currentUserCurrency)
            }
            this.negativeButton(R.string.cancel_button)
        }
    }

    /**
     * Reads the group again on Dispatchers.IO and converts it. handleUpdate moves the result back
     * to the resumed UI. When the group is no longer found, nothing is converted.
     */
    private fun runConvertCurrencies(currencyCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val group = dataManager.getGroupForLocalId((groupId))
            group?.let { handleUpdate(dataManager.convertGroupToCurrency(group, currencyCode)) }
        }
    }

    /**
     * Shows either the regular or the test variants of the currency conversion and charts buttons,
     * depending on the button order test case and whether the group uses several currencies.
     */
    private fun orderButtons(buttonsVisibleForMultiCurrencyGroup: Boolean) {
        // Outcomes: with showBCase and a multi-currency group, the test conversion button and the
        // regular charts button show. With showBCase and a single currency, the regular conversion
        // button and the test charts button show. Without showBCase, both regular buttons show and
        // both test buttons are hidden.
        if (showBCase) {
            if (buttonsVisibleForMultiCurrencyGroup) {
                binding.testCurrencyConversionButton.visibility = if (showBCase) View.VISIBLE else View.GONE
                binding.chartsButton.visibility = if (showBCase) View.VISIBLE else View.GONE
                binding.currencyConversionButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
                binding.testChartsButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
            } else {
                binding.testChartsButton.visibility = if (showBCase) View.VISIBLE else View.GONE
                binding.currencyConversionButton.visibility = if (showBCase) View.VISIBLE else View.GONE
                binding.chartsButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
                binding.testCurrencyConversionButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
            }
        } else  {
            binding.chartsButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
            binding.currencyConversionButton.visibility = if (!showBCase) View.VISIBLE else View.GONE
            binding.testChartsButton.visibility = if (showBCase) View.VISIBLE else View.GONE
            binding.testCurrencyConversionButton.visibility = if (showBCase) View.VISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Avatars are 36dp squares placed in 16dp steps, and at most 8 are drawn before the "+N"
         * indicator.
         */
        private const val MAX_MEMBERS_TO_DRAW = 8
        private const val AVATAR_SIZE = 36
        private const val AVATAR_OVERLAP = 16
    }

    /**
     * Forwards search text to the embedded expense list; it does nothing before the list has been
     * embedded.
     */
    fun loadExpensesForSearchTerm(searchTerm: String?){
        expensesList?.refreshWithSearchText(searchTerm)
    }
}
