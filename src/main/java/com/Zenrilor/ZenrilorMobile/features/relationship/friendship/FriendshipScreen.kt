/*
 * Shows one friend relationship: a collapsing header with the friend's name and avatar, a
 * sectioned list of balances, actions, payment requests and expenses, and the flows those actions
 * start, such as settle-up, Zenrilor Pay invites, currency conversion, export and reminders. The
 * friendship is looked up by the local id in the navigation key each time updateViews runs, and
 * the screen closes itself when that lookup fails. Dependencies are injected in onCreate, and the
 * adapter is created in onViewCreated, so both exist before onResume registers the data delegate
 * and rebuilds the views. Section objects are created once and then updated in place, and results
 * from pushed screens come back through registered navigation-result handlers. Network work runs
 * in lifecycleScope coroutines that show and hide a single shared loading view.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFriendScreenBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.data.RelationshipExpensesSection
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipActionsSection.ACTION
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.navigationForwardAsParent
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ReminderModalHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The navigation key that opens this screen supplies the friendship's local id and the
 * hideBottomBar flag that this fragment reads throughout.
 */
@NavigationDestination(FriendshipDetailNavigationKey::class)
class FriendshipScreen :
    RelationshipScreen(),
    ZenrilorFileManager.ProviderCallbacks,
    AppBarLayout.OnOffsetChangedListener,
    MenuProvider,
    HalfSheetContext,
    RelationshipExpensesSection.ExpenseActionListener,
    FriendshipActionsSection.FriendshipActionListener {

    /**
     * Every close, push and key lookup in this screen goes through this typed handle, so
     * friendshipId and hideBottomBar always come from the key used to open the screen.
     */
    override val navigation by navigationHandle<FriendshipDetailNavigationKey>()

    // Overwritten
    override val relationshipType = BalanceEntityType.FRIENDS
    /**
     * Derived from the loaded friendship, so reading it before updateViews has assigned friendship
     * throws, because that property is lateinit.
     */
    override val relationshipId: Long? get() = friendship.person?.personId

    // Interfaces
    override val trackingScreen: String get() = "friendship"

    // Utils
    private var style: StyleUtils? = null
    /**
     * Assigned in onCreate from the injector's prefs.
     */
    private lateinit var cache: Prefs_

    // Data
    var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * Assigned only by updateViews, so logEvent and every action that reads it depend on
     * updateViews having found the friendship at least once.
     */
    lateinit var friendship: Friendship
    /**
     * Bound to the main looper, so posted work (view refreshes from the data delegate and the
     * close in updateViews) runs on the UI thread after the current call returns.
     */
    var handler = Handler(Looper.getMainLooper())
    private lateinit var binding: LayoutFriendScreenBinding
    /**
     * Created in onViewCreated; updateViews calls setSections on it, so updateViews must not run
     * before the view exists.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Kept between updates so that later calls to updateViews update the same section instead of
     * building a new one.
     */
    private var balancesSection: FriendshipBalanceSection? = null

    // Managers
    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository


    @Inject
    lateinit var fileManager: ZenrilorFileManager

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    // Loading
    private var loadingView: LoadingView? = null

    //region Activity Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the style and prefs setup below must finish before any @Inject field or
        // cache is used in later lifecycle calls.
        super.onCreate(savedInstanceState)

        // Inject our Dagger dependencies
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

        style = StyleUtils(requireContext())
        // The data delegate created next posts updateViews to the main handler and skips it unless
        // the fragment is resumed at the moment the posted work runs.
        cache = Injector.get().prefs()

        // add data change delegate
        dataDelegate = IZenrilorDataUpdates { handler.post { if (isResumed) updateViews() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater is cloned with a dark no-action-bar theme wrapper, so views in this layout
        // take that theme whatever the host activity's theme is.
        binding = LayoutFriendScreenBinding.inflate(inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_NoActionBar_Dark)), container, false)
        return binding.root
    }

    // Navigation
    private val friendshipSettingsResult by registerForNavigationResult<Boolean> {
        // A true result from the settings screen closes this screen as well; false leaves it open.
        if (it) navigation.close()
    }

    /**
     * Cached like balancesSection and refreshed with the latest friendship id on each update.
     */
    private var relationshipExpensesSection: RelationshipExpensesSection? = null

    override fun onResume() {
        // Registering the delegate and then rebuilding picks up changes made while paused, and
        // onPause removes the delegate again, so updates only arrive between these two calls.
        super.onResume()

        // add delegate for receiving data changes
        dataManager.addDelegate(dataDelegate)

        // update the view
        updateViews()
    }

    override fun onPause() {
        super.onPause()

        // make sure we're told to unregister from updates
        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * Cached like the other sections and updated in place with the new friendship.
     */
    private var friendshipActionsSection: FriendshipActionsSection? = null

    /**
     * A relationship refresh requested through the base screen is handled by a full rebuild from
     * the data manager.
     */
    override fun refreshRelationship() {
        updateViews()
    }

    /**
     * Rebuilds the header, the menu and the section list from the current friendship; it runs on
     * resume, on data changes, on relationship refresh and after an invite confirmation.
     */
    private fun updateViews() {

        // If the friendship for this screen can no longer be found (e.g. it has been deleted),
        // close the screen.
        friendship = dataManager.getFriendshipForLocalId(friendshipId) ?: run {
            // The close is posted rather than run inline, and the return skips the rest of the
            // rebuild, so friendship keeps its previous value or stays unassigned.
            handler.post { navigation.close() }
            return
        }
        // Clears any loading view left by an invite, a conversion or a metadata call.
        hideLoadingView()
        binding.titleLabel.text = friendship.person.fullName
        // Invalidating the menu re-runs onPrepareMenu, so the search item follows the current
        // "search" flag.
        binding.toolbar.invalidateMenu()
        binding.avatarView.setImageURI(friendship.person.avatarMedium, null)

        // The indicator needs all three to be true: for example, a P2P feature that is visible but
        // not enabled hides it even when shouldShowP2PIndicator returns true.
        binding.swpIndicator.isVisible = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).let { feature ->
            feature.visible && feature.enabled
        } && friendship.shouldShowP2PIndicator()

        // Section order is balances, actions, the optional payment request section, and then
        // expenses.
        val sectionAdapterData = ArrayList<SectionedRecyclerViewAdapter.Section>().apply {
            val currentBalancesSection = balancesSection
            if (currentBalancesSection == null) {
                // The Pair's first value is true only for a registration status of "dummy"; its
                // second value opens friendship settings through the same result handler as the
                // menu item.
                balancesSection = FriendshipBalanceSection(
                    friendship,
                    dataManager,
                    Pair(friendship.registrationStatus == "dummy") {
                        friendshipSettingsResult.push(FriendshipSettingsNavigationKey(friendship.id))
                    }
                )
            } else {
                currentBalancesSection.updateSection(friendship)
            }
            // Non-null here because the branch above either kept the existing section or just
            // created it.
            add(balancesSection!!)

            val currentActionsSection = friendshipActionsSection
            if (currentActionsSection == null) {
                friendshipActionsSection = FriendshipActionsSection(friendship, featureAvailability, dataManager, this@FriendshipScreen)
            } else {
                currentActionsSection.updateSection(friendship)
            }
            add(friendshipActionsSection!!)

            // Added only when the base screen currently has a payment request section.
            paymentRequestSection?.also(::add)

            val currentExpensesSection = relationshipExpensesSection
            if (currentExpensesSection == null) {
                // Built once with a null first argument and this friendship's id, with this screen
                // passed as both listeners.
                relationshipExpensesSection = RelationshipExpensesSection(null, friendship.id, featureAvailability, categoryRepository, dataManager, this@FriendshipScreen, this@FriendshipScreen)
            } else {
                // Passing the latest id lets the existing section reload its expenses without
                // being recreated.
                currentExpensesSection.refreshSection(latestFriendshipId = friendship.id)
            }
            add(relationshipExpensesSection!!)
        }

        // The whole section list is replaced on every update.
        adapter.setSections(sectionAdapterData)

    }

    /**
     * The local id from the navigation key, not the person id; updateViews uses it with
     * getFriendshipForLocalId.
     */
    val friendshipId: Long get() = navigation.key.friendshipId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom bar is shown only when the key does not ask to hide it, and the collapsing
        // toolbar insets the bottom exactly when it is hidden.
        setupFragmentWithMenuProvider(
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            showBottomBar = !(navigation.key.hideBottomBar),
            menuProvider = this
        ) {
            collapsingToolbarInsets(binding.root, insetBottom = navigation.key.hideBottomBar)
        }

        // Only results with access are processed. The feature's action waits until the view
        // lifecycle is resumed.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { featureAdRes ->
            if (featureAdRes.hasAccess) {
                // The callback may run while the view is not resumed, so launchWhenResumed delays
                // the feature action, and a null feature name does nothing.
                featureAdViewModel.processFeatureResult(featureAdRes) { featureName ->
                    viewLifecycleOwner.launchWhenResumed {
                        featureName?.let { onProFeatureSelected(it) }
                    }
                }
            }
        }

        // Must be assigned before the first updateViews, which onResume triggers after this
        // method.
        adapter = SectionedRecyclerViewAdapter()
        binding.friendshipDetailsContent.adapter = adapter

        // add scroll listener to disable the pull to refresh
        binding.friendshipDetailsContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Pull-to-refresh stays enabled for dy of zero or less, so a layout pass with no
            // movement re-enables it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // disable refresh when scrolling down, enable when scrolling up
                binding.refreshFriendship.isEnabled = dy <= 0

                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // With totalScrollRange 200 and verticalOffset -50, the avatar and indicator alpha is 1 -
        // 50/200 = 0.75 and the title is hidden; at -200 the header is fully faded and the title
        // alpha becomes 1.
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val offset = abs(verticalOffset)
                if (offset == appBarLayout.totalScrollRange) {
                    binding.titleLabel.alpha = 1f
                } else if (binding.titleLabel.alpha != 0f) {
                    binding.titleLabel.alpha = 0f
                }
                val alpha = 1f - abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange.toFloat()
                binding.avatarView.alpha = alpha
                binding.swpIndicatorLayout.alpha = alpha
            }
        )
    }

    /**
     * Starts the same add-payment flow as the settle-up button, with a fresh GUID and the friend
     * as payment source, but logs no event.
     */
    override fun handlePromotionModuleFallbackAction(action: String) {
        val guid = UUID.randomUUID().toString()
        friendship.resetBalance()
        settleUpResult.push(AddPaymentNavigationKey(guid, PaymentSource.FromFriend(friendship.id)))
    }

    /**
     * The add-members, share-link and not-ready callbacks do nothing on this screen; a tap on
     * settled expenses only logs an event.
     */
    override fun onAddMembersButtonTapped() {}

    override fun onShareLinkButtonTapped() {}

    override fun onShowSettledExpensesTapped() {
        logEvent(TrackingEvent("Nav: show settled bills tapped"))
    }

    override fun onNotReadyYetTapped(showUpgrade: Boolean) {}

    //endregion

    override fun startDownload() {
        // The file manager calls this through ProviderCallbacks because exportSpreadsheet passes
        // this screen as its callback; endDownload removes the same loading view.
        showLoadingView(getString(R.string.generating_spreadsheet))
    }

    override fun endDownload() {
        hideLoadingView()
    }

    //region Option Menu Methods

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Both icons are tinted with colorOnPrimary resolved from the toolbar, and onPrepareMenu
        // runs at the end so the search item's visibility is right from the first inflate.
        menuInflater.inflate(R.menu.friendship_menu, menu)

        val tintColor = MaterialColors.getColor(binding.toolbar, R.attr.colorOnPrimary)

        menu.findItem(R.id.settingsAction).icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_settings).apply {
            colorInt = tintColor
            paddingDp = 3
            sizeDp = 24
        }
        menu.findItem(R.id.search_in_friendship_item).setIcon(
            IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
                colorInt = tintColor
                paddingDp = 3
                sizeDp = 24
            }
        )
        onPrepareMenu(menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Runs MenuProvider's default implementation before applying the "search" flag to the
        // search item.
        super<MenuProvider>.onPrepareMenu(menu)
        menu.findItem(R.id.search_in_friendship_item).isVisible =
            featureAvailability.isSimpleFeatureEnabled("search")
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for the two items handled here; false leaves any other item to other
        // handlers.
        return when (menuItem.itemId) {
            R.id.settingsAction -> {
                settingsAction()
                true
            }
            R.id.search_in_friendship_item -> {
                // The search is scoped to this friendship's local id.
                navigation.push(RootSearchNavigationKey(friendshipId))
                true
            }
            else -> false
        }
    }

    //endregion

    //region Friendship Actions

    override fun onFriendshipActionButtonTapped(action: ACTION) {
        // Each action maps to one handler; DUO, like charts and currency conversion, requests
        // feature access, and the result comes back through the featureAdResult observer set up in
        // onViewCreated.
        when (action) {
            ACTION.SETTLE_UP -> settleUpButton()
            ACTION.PAY_INVITE -> sendZenrilorPayInvite()
            ACTION.CURRENCY_CONVERSION -> convertCurrencies()
            ACTION.EXPORT -> exportSpreadsheet()
            ACTION.CHARTS -> viewFriendCharts()
            ACTION.REMIND -> sendReminder()
            ACTION.DUO -> {
                logEvent(TrackingEvent("Duo: carousel button tapped").setState("pro duo"))
                featureAdViewModel.accessFeature("pro_duo_carousel_button")
            }
        }
    }

    private fun invitePending() {
        val registrationStatus = friendship.registrationStatus
        logEvent(TrackingEvent("Friend: friend settings tapped").setFriendSettingsButton("header_invite").setRegistrationStatus(registrationStatus))

        if (!TextUtils.isEmpty(registrationStatus) && "invited" == registrationStatus) {
            requireContext().let(::MaterialDialogShim).show {
                title(R.string.invite_pending)
                message(R.string.this_person_has_been_sent_an_invite_but_has_not_yet_accepted_that_invite)
                negativeButton(R.string.ok)
            }
        }
    }

    /**
     * Conversion itself is not started here; access is requested through the feature ad view
     * model, and the confirmation dialog is in showConvertCurrenciesAlert.
     */
    private fun convertCurrencies() {
        logEvent(TrackingEvent("Pro: convert expenses tapped"))
        featureAdViewModel.accessFeature("currency_conversion")
    }

    private fun settingsAction() {
        logEvent(TrackingEvent("Friend: friend settings tapped").setFriendSettingsButton("menu"))
        // A true result from settings closes this screen through friendshipSettingsResult.
        friendshipSettingsResult.push(FriendshipSettingsNavigationKey(friendship.id))
    }

    private fun sendReminder() {
        logEvent(TrackingEvent("Nav: remind tapped"))
        showReminderDialog()
    }

    /**
     * A completed payment shows the promotion or the celebration, and any toast message is shown
     * either way (see showSettleUpResult).
     */
    override val settleUpResult by registerForNavigationResult<PaymentResultData> { data ->
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the work is cancelled when the fragment's
            // view is destroyed.
            showSettleUpResult(data)
        }
    }

    /**
     * A true result shows a "reminder sent" snackbar on the activity's root coordinator layout;
     * false shows nothing.
     */
    private val sendReminderHandler by registerForNavigationResult<Boolean> {
        if (it) {
            val rootCoordinatorLayout = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
            UIUtilities.showSnackBarAlert(rootCoordinatorLayout, getString(R.string.reminder_sent))
        }
    }

    //endregion

    private fun exportSpreadsheet() {
        logEvent(TrackingEvent("Nav: export tapped"))
        // When the "relationship_export" flag is off, the tap is only logged.
        if (featureAvailability.isSimpleFeatureEnabled("relationship_export")) {
            fileManager.exportSpreadsheet(friendship.person, this)
        }
    }

    private fun viewFriendCharts() {
        logEvent(TrackingEvent("Pro: view charts tapped"))
        featureAdViewModel.accessFeature("charts")
    }

    private fun settleUpButton() {
        // The same GUID goes into the tracking event and into the payment key, so the log entry
        // and the payment flow share one identifier.
        val guid = UUID.randomUUID().toString()
        logEvent(TrackingEvent("Payment: settle up tapped").setExpenseGuid(guid))
        friendship.resetBalance()
        settleUpResult.push(AddPaymentNavigationKey(guid, PaymentSource.FromFriend(friendship.id)))
    }

    //region Group Actions

    override fun onGroupTapped(groupId: Long, view: View) {
        eventTracking.logEvent(TrackingEvent("Nav: group tapped").setGroupId(groupId))
        // The tapped row becomes the start container of the shared transition to the group screen.
        val transitionContainer = ContainerTransformer.prepareTransitionStartContainer(view)
        navigationForwardAsParent(navigation, GroupDetailNavigationKey(groupId), transitionContainer)
    }

    //endregion

    //region Expense Actions

    override fun onExpenseTapped(expense: Expense, view: View) {
        val transitionContainer = ContainerTransformer.prepareTransitionStartContainer(view)

        val logString: String
        // Payments open payment details; debt consolidations open the SAB details screen unless
        // "sab_refresh_disable" is on, in which case they open regular expense details; every
        // other expense opens expense details. Each branch assigns logString, so it is always set
        // before logging.
        val navigationKey = when {
            expense.isPayment -> {
                logString = "Nav: expense list item tapped"
                PaymentDetailsNavigationKey(
                    expense.id, ExpenseDetailsFragment.themeForExpense(expense, categoryRepository), launchedFromFriendshipId = navigation.key.friendshipId
                )
            }
            expense.isDebtConsolidation -> {
                // check feature flag
                val isSABExpenseDetailsRefreshDisabled = featureAvailability.isSimpleFeatureEnabled("sab_refresh_disable")
                logString = "Nav: all settled up balance tapped"

                if (isSABExpenseDetailsRefreshDisabled) {
                    ExpenseDetailsNavigationKey(
                        expense.id, ExpenseDetailsFragment.themeForExpense(expense, categoryRepository), launchedFromFriendshipId = navigation.key.friendshipId
                    )
                } else {
                    SABExpenseDetailsNavigationKey(expense.id, launchedFromFriendshipId = navigation.key.friendshipId)
                }
            }
            else -> {
                logString = "Nav: expense list item tapped"
                ExpenseDetailsNavigationKey(
                    expense.id, ExpenseDetailsFragment.themeForExpense(expense, categoryRepository), launchedFromFriendshipId = navigation.key.friendshipId
                )
            }
        }

        logEvent(
            TrackingEvent(logString)
                .setExpenseIdFromExpense(expense)
                .setSubjectId(expense.expenseBundleId)
        )
        navigationForwardAsParent(navigation, navigationKey, transitionContainer)
    }

    //endregion

    //region Misc Methods

    private fun logEvent(event: TrackingEvent) {
        // Every event from this screen is tagged with the screen name and the friend, which needs
        // friendship to be loaded.
        event.setFromScreen(trackingScreen)
        event.setFriendIdFromFriendship(friendship)
        eventTracking.logEvent(event)
    }

    //endregion

    //region Loading View Methods

    private fun showLoadingView(text: String? = null) {
        // Only one loading view exists at a time; a second call while one is showing is ignored,
        // and the message defaults to the generic loading string.
        if (loadingView != null) return
        requireActivity().runOnUiThread {
            val message = text ?: getString(R.string.loading)
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.rootView, message)
        }
    }

    private fun hideLoadingView() {
        // Clearing the field on the UI thread lets the next showLoadingView add a new view.
        requireActivity().runOnUiThread {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    //endregion

    fun showSettleUpCelebrationIfNecessary() {
        // A null balance list gives a null size, which is not 0, so that case gets the review
        // prompt instead of the confetti.
        if (this.friendship.balance?.size == 0) {
            this.showConfettiAnimationView()
            this.logEvent(TrackingEvent("System: fireworks shown"))
        } else {
            this.showAppStoreReviewPromptIfNecessary(1000L)
        }
    }

    // Banking
    private fun showSendP2PInviteAlert(invitesRemaining: Long) {
        // The dialog shows the count left after this invite: with 3 invites remaining it shows
        // "2".
        OnboardingTrackingContext(featureAvailability, fundingSourceRepository).also { context ->
            (invitesRemaining - 1).toString().also { remainingString ->
                MaterialDialog(requireContext()).show {
                    title(text = getString(R.string.invite_PERSON_to_zenrilor_pay, friendship.person.firstName))
                    message(text = getString(R.string.invites_remaining_text, remainingString))
                    negativeButton(R.string.cancel_button) {
                        logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: cancel invite tapped"))
                    }
                    positiveButton(R.string.invite) {
                        logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: send invite tapped"))
                        sendZenrilorPayInviteAction()
                    }
                }
            }
        }
    }

    private fun updateMetadata() {
        // Runs on Main and hides the loading view first; the metadata is saved and the
        // confirmation reports it as updated only when the response has a "metadata" key, and a
        // missing key, a failure or a precondition response reports it as not updated.
        lifecycleScope.launch(Dispatchers.Main) {
            modernCoreApi.getMetadata().also { metadataResponse ->
                hideLoadingView()
                when (metadataResponse) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        if (metadataResponse.responseData.containsKey("metadata")) {
                            @Suppress("UNCHECKED_CAST")
                            dataManager.saveMetadata(metadataResponse.responseData["metadata"] as HashMap<String, Any>)
                            showP2PInviteConfirmation(true)
                        } else {
                            showP2PInviteConfirmation(false)
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure,
                    is ModernCoreApi.ApiResponse.Precondition -> {
                        showP2PInviteConfirmation(false)
                    }
                }
            }
        }
    }

    private fun sendZenrilorPayInvite() {
        // A friend who is invitable but not eligible gets an error alert; otherwise a positive
        // invite count opens the confirmation dialog, and 0 or less shows the limit-reached alert.
        OnboardingTrackingContext(featureAvailability, fundingSourceRepository).also { context ->
            logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: invite friend tapped"))
            if (friendship.isInvitableToZenrilorPay && !friendship.isEligibleForZenrilorPay) {
                getString(R.string.p2p_cannot_invite_PERSON, friendship.person.firstName).also { title ->
                    showP2PInviteErrorAlert(title, getString(R.string.p2p_cannot_invite_PERSON_text, friendship.person.firstName))
                }
                return
            }
            featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).also { feature ->
                when {
                    feature.invitesRemaining > 0L -> {
                        showSendP2PInviteAlert(feature.invitesRemaining)
                    }
                    else -> showP2PInviteLimitReachedAlert()
                }
            }
        }
    }

    private fun sendZenrilorPayInviteAction() {
        // Sends an invite for this friend's person id; a failure shows the server's title and
        // detail, and a success with "friends" saves the first returned friendship before
        // refreshing metadata, which hides the loading view.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingView(getString(R.string.sending))
            when (val response = modernCoreApi.sendP2PFriendInvites(arrayOf(friendship.person.personId))) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    showP2PInviteErrorAlert(response.error.title, response.error.detail)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    when {
                        response.responseData.containsKey("friends") -> {
                            @Suppress("UNCHECKED_CAST")
                            dataManager.saveFriend((response.responseData["friends"] as Array<Friendship>)[0])
                            updateMetadata()
                        }
                        else -> {
                            getString(R.string.p2p_cannot_invite_PERSON, friendship.person.firstName).also { title ->
                                showP2PInviteErrorAlert(title, getString(R.string.p2p_cannot_invite_PERSON_text, friendship.person.firstName))
                            }
                        }
                    }
                }
                else -> {
                    // Don't do anything for precondition responses
                }
            }
        }
    }

    private fun showP2PInviteConfirmation(metadataUpdated: Boolean) {
        featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).also {
            // After a metadata refresh the stored count is shown as is; without one, 1 is
            // subtracted locally, so 5 remaining shows as 4.
            getString(R.string.p2p_invite_sent_text, (if (metadataUpdated) it.invitesRemaining.toString() else (it.invitesRemaining - 1).toString())).also { text ->
                UIUtilities.showSnackBar(this@FriendshipScreen, text)
                updateViews()
            }
        }
    }

    private fun showP2PInviteErrorAlert(title: String, detail: String?) {
        // Hides the loading view before showing the dialog, so a failed send does not leave the
        // spinner on screen.
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingView()
            OnboardingTrackingContext(featureAvailability, fundingSourceRepository).also { context ->
                MaterialDialog(requireContext()).show {
                    title(text = title)
                    message(text = detail)
                    positiveButton(R.string.ok) {
                        logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: invalid invitee dismissed"))
                    }
                }
            }
        }
    }

    private fun showP2PInviteLimitReachedAlert() {
        OnboardingTrackingContext(featureAvailability, fundingSourceRepository).also { context ->
            MaterialDialog(requireContext()).show {
                title(R.string.invite_limit_reached)
                message(R.string.invites_limit_reached_text)
                negativeButton(R.string.ok) {
                    logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: out of invites dismissed"))
                }
                positiveButton(R.string.request_more_invites) {
                    logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: request more invites tapped"))
                    // Opens a support email for more invites, using the friend's full name.
                    UIUtilities.launchP2PRequestFriendInvitesSupportEmail(requireContext(), friendship.person.fullName, navigation)
                }
            }
        }
    }

    fun showConvertCurrenciesAlert() {
        // Falls back to "USD" when there is no current user or the user has no currency code.
        val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"
        requireContext().also { context ->
            MaterialDialogShim(context).show {
                title(text = getString(R.string.convert_to_CURRENCY, currencyCode))
                message(text = getString(R.string.nongroup_currency_conversion_confirmation, currencyCode))
                positiveButton(R.string.ok) {
                    logEvent(TrackingEvent("Pro: convert expenses confirmed"))
                    showLoadingView()
                    runConvertCurrencies(currencyCode)
                }
                negativeButton(R.string.cancel_button)
            }
        }
    }

    private fun runConvertCurrencies(currencyCode: String) {
        // The conversion runs on the IO dispatcher, and handleUpdate moves the result back to the
        // UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            dataManager.convertFriendshipToCurrency(friendship, currencyCode).also { result ->
                handleUpdate(result)
            }
        }
    }

    private fun handleUpdate(result: Boolean) {
        // Called from the IO coroutine, so the UI work is posted to the UI thread; a false result
        // shows the generic error alert after the loading view is removed.
        requireActivity().runOnUiThread {
            hideLoadingView()
            if (!result) {
                requireActivity().also(UIUtilities::showErrorAlert)
            }
        }
    }

    private fun showReminderDialog() {
        // The helper's callback value is pushed through sendReminderHandler, whose Boolean result
        // decides whether the confirmation snackbar appears.
        ReminderModalHelper.showFriendReminderDialog(this, dataManager, coreApi, friendship) {
            sendReminderHandler.push(it)
        }
    }

    /**
     * Built with the saved state handle and featureAvailability; this screen's accessFeature calls
     * and the featureAdResult observer both use this instance.
     */
    override val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            FeatureAdViewModel(savedStateHandle, featureAvailability)
        }
    }

}
