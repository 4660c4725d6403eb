/*
 * Shows one group's detail screen: a collapsing header with avatar, cover photo and indicators
 * above a sectioned list of balances, action buttons, an optional payment-request section and the
 * expense list. On resume it registers a data delegate and calls refreshGroup, which re-reads the
 * group from dataManager, creates or updates the cached section objects and gives them to the
 * adapter, or closes the screen when the group lookup returns null. Taps on buttons, chips, menu
 * items and expenses become navigation pushes, feature-access requests through featureAdViewModel,
 * or dialogs, and registered navigation results bring flows back to refresh the group or continue.
 * Avatar saving and currency conversion run on the IO dispatcher and return to the UI through
 * Dispatchers.Main or launchWhenResumed. The cached group field is shared by most methods, and
 * several use group!!, so they expect refreshGroup to have loaded it first.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.LayoutGroupScreenBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupActionsSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupBalancesSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.RelationshipExpensesSection
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpectedMembersNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWhiteboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWithoutHeaderDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ViewImageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.navigationForwardAsParent
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.GroupInviteLinkAccessPoint
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getInviteLinkWithAttribution
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs

/**
 * Displays a summary of information on a group.
 */
@NavigationDestination(GroupWithoutHeaderDetailNavigationKey::class)
class GroupScreen :
        RelationshipScreen(),
        ZenrilorFileManager.ProviderCallbacks,
        AvatarImageHelperFragment.AvatarImageHandler,
        MenuProvider,
        HalfSheetContext,
        GroupActionsSection.GroupActionListener,
        RelationshipExpensesSection.ExpenseActionListener,
        GroupBalancesSection.LegacyActionListener,
        GroupActionsSectionChips.GroupActionListener {

    /**
     * Injected fields are filled in onCreate through a new activity subcomponent, so nothing may
     * read them before onCreate has run. fileManager exports the spreadsheet and calls back into
     * this screen as ProviderCallbacks, which drives startDownload and endDownload.
     */
    @Inject
    lateinit var fileManager: ZenrilorFileManager
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory
    /**
     * Asked by settleUpButton whether a speed-bump alert must come before the add-payment screen.
     */
    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    /**
     * Handed to GroupActionsSectionChips, the chip-style action row used when the payment-request
     * test case matches.
     */
    @Inject
    lateinit var groupCarouselChipFactory: GroupCarouselChipFactory
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    /**
     * Used by the expense section and by ExpenseDetailsFragment.themeForExpense when an expense is
     * opened.
     */
    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * The key supplies groupId and hideBottomBar. A groupId of 0L marks the non-group expenses
     * view: the settings icon becomes an info icon, trackingScreen reports "non_group_expenses",
     * the cover photo is swapped and the avatar picker click is removed.
     */
    override val navigation by navigationHandle<GroupWithoutHeaderDetailNavigationKey>()

    /**
     * Assigned in onCreateView; menu creation, the scroll listeners, refreshGroup and
     * updateAvatarView all touch it, so they need the view to exist.
     */
    lateinit var binding: LayoutGroupScreenBinding
    /**
     * Cached copy of the group, set by refreshGroup and by updateGroup after a successful save. It
     * stays null until the first successful lookup and becomes null again if the lookup later
     * fails.
     */
    private var group: Group? = null

    /**
     * Refreshes the screen when the data manager reports updates.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null
    private var initialGroupLoadInProgress = false
    private lateinit var prefs: Prefs_
    private lateinit var style: StyleUtils
    /**
     * Created in onViewCreated; every refreshGroup replaces its whole section list with a freshly
     * ordered one.
     */
    private lateinit var adapter : SectionedRecyclerViewAdapter
    /**
     * Section objects are built on the first refreshGroup and then updated in place on later
     * refreshes, so the adapter keeps receiving the same instances.
     */
    private var relationshipExpensesSection: RelationshipExpensesSection? = null
    private var balancesSection: GroupBalancesSection? = null
    private var groupActionsSection: GroupActionsSection? = null
    /**
     * Used instead of groupActionsSection when the payment-request test case matches; only one of
     * the two is added to the list per refresh.
     */
    private var groupActionsSectionRounded: GroupActionsSectionChips? = null
    /**
     * Non-null while a loading overlay is on screen. showLoadingView skips adding one while it is
     * set, and hideLoadingView removes it and clears the field.
     */
    var loadingView: LoadingView? = null
    /**
     * Posts to the main looper so navigation.close() runs after the current callback has finished
     * rather than inside it.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Child fragment embedded in onViewCreated; its showAvatarPicker opens the picker, and the
     * chosen image arrives in handleImageUri, which this screen implements.
     */
    private lateinit var groupAvatarHelper: AvatarImageHelperFragment
    /**
     * Set and cleared within the same resumed block of updateAvatarView, so another call that
     * finds it set returns without touching the views.
     */
    private var updatingAvatarViewInProgress = false

    fun getGroupId() = navigation.key.groupId

    /**
     * Built through Enro with the saved-state handle and featureAvailability. accessFeature calls
     * made here produce results on featureAdResult, which onViewCreated observes.
     */
    override val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { savedStateHandle -> FeatureAdViewModel(savedStateHandle, featureAvailability) }
    }

    /**
     * Receives the answer from the speed-bump alert shown by settleUpButton. Continue logs and
     * opens the add-payment screen with the guid carried in the result data (null when the data is
     * null); dismiss only logs; any other action does nothing.
     */
    private val settleUpGroupSpeedBumpResult by
        registerForNavigationResult<SpeedBumpResultState> { result ->
            val speedBumpResultData = result.data as SpeedBumpPaymentExpenseData?

            if (result.actionTaken == SpeedBumpAction.SETTLE_UP_CONTINUE) {
                logEvent(TrackingEvent("Group: settle up continue action tapped").setMessageStatus(result.warningType))
                // Pushed through settleUpResult so that finishing the payment also triggers the
                // settle-up celebration check.
                settleUpResult.push(
                    AddPaymentNavigationKey(
                        guid = speedBumpResultData?.guid,
                        source = PaymentSource.FromGroup(navigation.key.groupId),
                    )
                )
            } else if (result.actionTaken == SpeedBumpAction.SETTLE_UP_DISMISS) {
                logEvent(TrackingEvent("Group: settle up back action tapped").setMessageStatus(result.warningType))
            }
        }

    /**
     * When the add-payment flow returns, the celebration check runs in the view's lifecycle scope,
     * so it is tied to the view rather than the fragment.
     */
    override val settleUpResult by registerForNavigationResult<PaymentResultData> {
        viewLifecycleOwner.lifecycleScope.launch {
            showSettleUpCelebrationIfNecessary()
        }
    }

    /**
     * After the full-screen ad web view returns SUBSCRIBED, the redemption half sheet opens if the
     * redeem status carries a proPassId. status is true when the status is null or its id blank,
     * so !status means a usable id exists; the lookup uses group!!.
     */
    private val webViewResult by registerForNavigationResult<WebViewNavigationResult> {
        val status = getRedeemProPassFeatureStatus()?.proPassId.isNullOrBlank()

        if (it == WebViewNavigationResult.SUBSCRIBED && !status) {
            launchProPassRedemptionHalfSheet(getRedeemProPassFeatureStatus()!!.proPassId!!)
        }
    }

    /**
     * Built on first use from trackingScreen and the key's groupId;
     * launchProPassRedemptionHalfSheet copies it with a different fromScreen instead of changing
     * it.
     */
    private val trackingContext by lazy {
        ParcelableTrackingContext(
            fromScreen = trackingScreen,
            groupId = navigation.key.groupId,
        )
    }

    /**
     * A true result from pro pass activation reloads the group so the attached pass and indicator
     * show; false leaves the screen as is.
     */
    private val proPassActivationResult by
        registerForNavigationResult<Boolean> {
            if (it) {
                refreshGroup()
            }
        }

    /**
     * Injection has to happen here, before any injected field is read. The data delegate is only
     * created now; it is registered in onResume and removed in onPause.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)

        style = StyleUtils(requireContext())
        prefs = Injector.get().prefs()
        // Each data-manager update defers updateData until the view lifecycle is resumed, so view
        // work never runs while the screen is paused.
        dataDelegate = IZenrilorDataUpdates {
            viewLifecycleOwner.launchWhenResumed {
                updateData()
            }
        }
        // Sets the shared RelationshipScreen flag, which affects every relationship screen created
        // afterwards, not just this one.
        RelationshipScreen.hasShownTutorial = true
    }

    /**
     * Inflates the group menu and tints both icons with colorOnPrimary read from the toolbar, at
     * 24dp with 3dp padding. It calls onPrepareMenu itself so the search item's visibility is
     * right from the first draw.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.group_menu, menu)

        val color = MaterialColors.getColor(binding.toolbar, R.attr.colorOnPrimary)

        val settingsAction = menu.findItem(R.id.settingsAction)
        // Example: key groupId 0L gives the info icon and routes taps to infoAction; groupId 42
        // gives the settings icon and routes to onSettingsAction.
        val settingsIcon = if (navigation.key.groupId == 0L) {
            IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_info)
        } else {
            IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_settings)
        }
        settingsIcon.apply {
            colorInt = color
            paddingDp = 3
            sizeDp = 24
        }
        settingsAction.icon = settingsIcon

        val searchGroupItem = menu.findItem(R.id.search_in_group_item)
        val searchIcon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search)
        searchIcon.apply {
            colorInt = color
            paddingDp = 3
            sizeDp = 24
        }
        searchGroupItem.icon = searchIcon

        onPrepareMenu(menu)
    }

    /**
     * Returns true for the two items handled here and false for any other item, so it is left to
     * other menu handling.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.settingsAction -> {
                if (navigation.key.groupId == 0L) {
                    infoAction()
                } else {
                    onSettingsAction()
                }
                return true
            }
            R.id.search_in_group_item -> {
                navigation.push(RootSearchNavigationKey(groupId = navigation.key.groupId))
                return true
            }
        }
        return false
    }

    /**
     * The search item is shown only when the "search" simple feature is enabled; refreshGroup and
     * updateData re-run this through invalidateMenu.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val searchGroupItem = menu.findItem(R.id.search_in_group_item)
        val isSearchEnabled = featureAvailability.isSimpleFeatureEnabled("search")
        searchGroupItem.isVisible = isSearchEnabled
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the dark no-action-bar theme, so the layout resolves its
        // theme attributes from that theme whatever theme the host uses.
        binding = LayoutGroupScreenBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(
                    inflater.context,
                    R.style.Theme_Zenrilor_NoActionBar_Dark
                )
            ),
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hideBottomBar both hides the bottom bar and makes the collapsing-toolbar insets pad the
        // bottom edge.
        val showNavigation = !navigation.key.hideBottomBar
        setupFragmentWithMenuProvider(
            navigationAction = {
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            showBottomBar = showNavigation,
            menuProvider = this,
            insetsConfiguration = {
                collapsingToolbarInsets(binding.root, insetBottom = navigation.key.hideBottomBar)
            }
        )
        // The avatar helper is hosted in the rootView container under a fixed tag and key, with
        // tracking prefix "Group" and this screen as fromScreen.
        groupAvatarHelper = embedOrRetrieveChildFragment(
            container = binding.rootView.id,
            key = AvatarImageHelperFragment.AvatarImageHelperNavigationKey(
                trackingPrefix = "Group",
                fromScreen = trackingScreen
            ),
            tag = "avatarImageHelperFragment"
        ) { AvatarImageHelperFragment() }

        // Results without access are ignored. Charts and currency conversion lead to a follow-up
        // here, and it waits until resumed.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            if (!it.hasAccess) {
                return@observe
            }
            // processFeatureResult may hand back a null feature; only a non-null one is run, and
            // only once the view is resumed.
            featureAdViewModel.processFeatureResult(it) { feature ->
                viewLifecycleOwner.launchWhenResumed {
                    feature?.let { runFeatureAction(it) }
                }
            }
        }

        // The adapter is attached once here; refreshGroup fills it with sections later, so it is
        // empty until the first refresh.
        adapter = SectionedRecyclerViewAdapter()
        binding.groupDetailsContent.adapter = adapter
        binding.groupDetailsContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is enabled only when the last scroll step was not downward: dy
                // of 12 disables it, dy of -5 or 0 enables it.
                binding.refreshGroup.isEnabled = dy <= 0
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset runs from 0 (fully expanded) to -totalScrollRange (fully
                // collapsed); only the fully collapsed state shows the toolbar title.
                if (abs(verticalOffset) == appBarLayout.totalScrollRange) { // toolbar is completely collapsed
                    // make title visible
                    binding.titleLabel.alpha = 1f
                } else {
                    // make hidden
                    if (binding.titleLabel.alpha != 0f) {
                        binding.titleLabel.alpha = 0f
                    }
                }

                // Header items fade with collapse: with a range of 300, offset -150 gives alpha
                // 0.5, offset 0 gives 1 and offset -300 gives 0.
                val alpha = 1 - abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                binding.avatarView.alpha = alpha
                binding.swpIndicatorLayout.alpha = alpha
                binding.proPassIndicatorLayout.alpha = alpha
            }
        })
    }

    /**
     * Registering the delegate before refreshing means changes made while the screen was away are
     * picked up now, and later updates arrive while resumed.
     */
    override fun onResume() {
        super.onResume()
        dataManager.addDelegate(dataDelegate)
        refreshGroup()
    }

    override fun onPause() {
        super.onPause()

        // Hide the loading view if the initial group load is still in progress.
        if (initialGroupLoadInProgress) {
            hideLoadingView()
        }
        // Removal pairs with the addDelegate in onResume, so data updates do not arrive while the
        // screen is paused.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun refreshRelationship() {
        refreshGroup()
    }

    override fun onShareLinkButtonTapped() {
        shareLinkButton()
    }

    /**
     * File manager callbacks bracket the spreadsheet export with a loading overlay; endDownload is
     * also reused after a successful avatar save.
     */
    override fun startDownload() {
        showLoadingView(getString(R.string.generating_spreadsheet))
    }

    override fun endDownload() {
        hideLoadingView()
    }

    /**
     * The overlay is shown first, then the image is decoded on the calling thread and the save
     * starts. A null uri gives a null bitmap, which is still passed to updateGroup.
     */
    override fun handleImageUri(imageUri: Uri?) {
        showLoadingView(null)
        updateGroup(getGroupAvatarBitmap(imageUri))
    }

    /**
     * The action string is ignored; every fallback from the promotion module starts the settle-up
     * flow.
     */
    override fun handlePromotionModuleFallbackAction(action: String) {
        settleUpButton()
    }

    /**
     * A null uri returns null without decoding. An IOException while decoding is recorded to
     * Crashlytics and also yields null, so the caller cannot tell the two apart.
     */
    private fun getGroupAvatarBitmap(selectedImageUri: Uri?): Bitmap? {
        try {
            return selectedImageUri?.let {
                ImageUtils.decodeGroupAvatar(requireContext(), selectedImageUri)
            }
        } catch (exception: IOException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            return null
        }
    }

    /**
     * Needs a loaded group (group!!). Name, type, simplify setting and default split come from the
     * cached copy, so only the avatar is meant to change; the copy is captured before the
     * coroutine starts.
     */
    private fun updateGroup(groupAvatarBitmap: Bitmap?) {
        val currentGroup = group!!
        lifecycleScope.launch(Dispatchers.IO) {
            val splitData =
                DefaultSplitData.retrieveDefaultSplitData(dataManager, currentGroup)
            val updateResult =
                dataManager.updateGroup(
                    currentGroup.name,
                    currentGroup.groupType,
                    currentGroup.simplifyByDefault,
                    splitData,
                    currentGroup.groupId,
                    groupAvatarBitmap
                )
            // The group is re-read and the avatar view updated only after a successful save. A
            // failed save hides the loading view and shows an error alert.
            if (updateResult) {
                // The group is re-read by the key's id so the cached copy reflects the saved
                // avatar before the views are redrawn.
                val updatedGroup = dataManager.getGroupForLocalId(navigation.key.groupId)
                // View and field updates must happen on the main thread, so the IO coroutine
                // switches here.
                withContext(Dispatchers.Main) {
                    group = updatedGroup
                    updateAvatarView()
                    endDownload()
                }
            } else {
                // Called from the IO coroutine; handleUpdate moves its UI work into a resumed view
                // lifecycle block.
                handleUpdate(false)
            }
        }
    }

    /**
     * Re-reads the group by id instead of using the cached copy; if the lookup returns null
     * nothing more happens. The Boolean from convertGroupToCurrency decides whether an error alert
     * follows.
     */
    private fun runConvertCurrencies(currencyCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val group = dataManager.getGroupForLocalId(navigation.key.groupId)
            group?.let {
                handleUpdate(dataManager.convertGroupToCurrency(group, currencyCode))
            }
        }
    }

    /**
     * Uses the LiveData value rather than viewLifecycleOwner, whose getter throws when no view
     * exists; with no view, nothing runs. On false the error alert follows the overlay removal.
     */
    private fun handleUpdate(result: Boolean) {
        viewLifecycleOwnerLiveData.value?.launchWhenResumed {
            hideLoadingView()
            if (!result) {
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }

    /**
     * The balances section's status text is added to the tracking event only when it is non-blank,
     * then the balances screen opens for the given id.
     */
    private fun onBalanceSummaryTapped(groupId: Long) {
        val statusBalance = balancesSection?.statusBalance
        logEvent(TrackingEvent("Nav: group balances tapped")) {
            if (!statusBalance.isNullOrBlank()) setStatus(statusBalance)
        }
        navigation.push(GroupBalancesNavigationKey(groupId))
    }

    /**
     * Handles the legacy action row. The PRIORITY variants run the same handlers as their plain
     * ones. Settle up creates one guid and passes it both to tracking and to settleUpButton, so
     * the event and the payment share it.
     */
    override fun onGroupActionButtonTapped(action: GroupActionsSection.ACTION) {
        when (action) {
            GroupActionsSection.ACTION.SETTLE_UP -> {
                val guid = UUID.randomUUID().toString()
                logEvent(TrackingEvent("Payment: settle up tapped")) {
                    setExpenseGuid(guid)
                }
                settleUpButton(guid)
            }

            GroupActionsSection.ACTION.BALANCES -> {
                balancesButton()
            }

            GroupActionsSection.ACTION.WHITEBOARD -> {
                openWhiteboard()
            }

            GroupActionsSection.ACTION.TOTALS -> {
                viewGroupTotals()
            }

            GroupActionsSection.ACTION.CURRENCY_CONVERSION -> {
                convertCurrencies()
            }

            GroupActionsSection.ACTION.EXPORT -> {
                exportSpreadsheet()
            }

            GroupActionsSection.ACTION.PRIORITY_CURRENCY_CONVERSION -> {
                convertCurrencies()
            }

            GroupActionsSection.ACTION.CHARTS -> {
                viewGroupCharts()
            }

            GroupActionsSection.ACTION.PRIORITY_CHARTS -> {
                viewGroupCharts()
            }

            GroupActionsSection.ACTION.TRIP_PASS -> {
                handleTripPassAction()
            }

            GroupActionsSection.ACTION.DUO -> {
                // Duo only logs and asks for feature access; what opens afterwards is decided by
                // the feature result observer in onViewCreated.
                logEvent(TrackingEvent("Duo: carousel button tapped").setState("pro duo"))
                featureAdViewModel.accessFeature("pro_duo_carousel_button")
            }
        }
    }

    /**
     * Chip-row counterpart of the legacy handler. chipStyle only affects tracking: null adds no
     * state, EMPHASIZED adds "button_emphasized" and any other style adds "button_secondary".
     */
    override fun onGroupActionButtonTapped(
        action: GroupCarouselAction,
        chipStyle: GroupCarouselChipFactory.ChipStyle?
    ) {
        when (action) {
            GroupCarouselAction.SETTLE_UP -> {
                val guid = UUID.randomUUID().toString()
                logEvent(TrackingEvent("Payment: settle up tapped")) {
                    setExpenseGuid(guid)
                    if (chipStyle != null) {
                        setState(
                            if (chipStyle == GroupCarouselChipFactory.ChipStyle.EMPHASIZED) {
                                "button_emphasized"
                            } else {
                                "button_secondary"
                            }
                        )
                    }
                }
                settleUpButton(guid)
            }
            // Request payment is only reachable from the chip row and goes straight to the request
            // screen, with no speed-bump check.
            GroupCarouselAction.REQUEST -> {
                logEvent(TrackingEvent("Group: request payment tapped")) {
                    if (chipStyle != null) {
                        setState(
                            if (chipStyle == GroupCarouselChipFactory.ChipStyle.EMPHASIZED) {
                                "button_emphasized"
                            } else {
                                "button_secondary"
                            }
                        )
                    }
                }
                requestButton()
            }
            GroupCarouselAction.BALANCES -> balancesButton()
            GroupCarouselAction.WHITEBOARD -> openWhiteboard()
            GroupCarouselAction.TOTALS -> viewGroupTotals()
            GroupCarouselAction.CURRENCY_CONVERSION -> convertCurrencies()
            GroupCarouselAction.EXPORT -> exportSpreadsheet()
            GroupCarouselAction.CHARTS -> viewGroupCharts()
            GroupCarouselAction.TRIP_PASS -> {
                handleTripPassAction()
            }
            GroupCarouselAction.DUO -> {
                logEvent(TrackingEvent("Duo: carousel button tapped").setState("pro duo"))
                featureAdViewModel.accessFeature("pro_duo_carousel_button")
            }
        }
    }

    /**
     * Reads the feature status with group!! before any null-safe check, so it throws when no group
     * is loaded. refreshGroup and handleTripPassAction treat a null return as no Trip Pass offer.
     */
    private fun getRedeemProPassFeatureStatus(): GroupRedeemProPassCarouselButtonFeatureStatus? {
        val groupRedeemProPassCarouselFeatureStatus =
            featureAvailability.getGroupRedeemProPassCarouselButtonFeature(group!!.groupId)

        /*
        We should only show Trip Pass button if:
        1. The Group is of type Trip
        2. The Group doesn't already have a Pro Pass attached
        3. The Trip Pass button feature flag is enabled (visible == true)
         */
        if ((
                group?.type != Group.Type.TRIP ||
                    group?.attachedProPass != null ||
                    !groupRedeemProPassCarouselFeatureStatus.visible
                )
        ) {
            return null
        }

        return groupRedeemProPassCarouselFeatureStatus
    }

    /**
     * Tries three outcomes in order: an ad URL opens a full-screen web view, else a configured
     * alert dialog is shown, else a proPassId opens the redemption half sheet. With none of them,
     * only the tap is logged.
     */
    private fun handleTripPassAction() {
        if (getRedeemProPassFeatureStatus() == null) {
            return
        }
        val redeemProPassFeatureStatus = getRedeemProPassFeatureStatus()!!
        logEvent(TrackingEvent("Pro pass: carousel button tapped")) {
            setStatus(redeemProPassFeatureStatus.title?.lowercase(Locale.ROOT))
        }

        if (!redeemProPassFeatureStatus.adUrl.isNullOrBlank()) {
            webViewResult.push(
                WebViewNavigationKey(
                    source = WebViewSource.Url(redeemProPassFeatureStatus.adUrl ?: "subscriptions"),
                    hideToolbar = true,
                    isFullScreenAd = true,
                    initialLoadErrorInt = R.string.zenrilor_pro_general_offline_message
                )
            )
        } else if (redeemProPassFeatureStatus.alertDialogInfo != null) {
            val alertDialogInfo = redeemProPassFeatureStatus.alertDialogInfo!!
            val dialogButtons = alertDialogInfo.buttons

            // The first button is required, so an empty list throws here. The second button goes
            // into the dialog's negative slot and the third into its neutral slot; the third is
            // read only when there are exactly three, so two buttons give positive plus one extra.
            val positiveInfo = dialogButtons[0]
            var neutralInfo: AlertDialogInfo.ButtonInfo? = null
            var negativeInfo: AlertDialogInfo.ButtonInfo? = null

            if (dialogButtons.size > 1) {
                neutralInfo = dialogButtons[1]
                if (dialogButtons.size == 3) {
                    negativeInfo = dialogButtons[2]
                }
            }

            // Falls back to the generic error string when no title is configured or it resolves to
            // null.
            val dialogTitle = alertDialogInfo.title?.resolve(requireContext())?.toString()
                ?: requireContext().getString(R.string.error)
            MaterialDialog(requireContext())
                .title(null, dialogTitle)
                .message(
                    null,
                    alertDialogInfo.errorMessage?.resolve(requireContext())
                )
                .positiveButton(
                    null,
                    positiveInfo.text?.resolve(requireContext()),
                    getDialogButtonCallback(
                        positiveInfo,
                        TrackingEvent(alertDialogInfo.trackingEventName)
                    )
                ).also {
                    neutralInfo?.let { neutralNonNull ->
                        it.negativeButton(
                            null,
                            neutralNonNull.text?.resolve(requireContext()),
                            getDialogButtonCallback(neutralNonNull, null)
                        )
                    }
                    negativeInfo?.let { negativeNonNull ->
                        it.neutralButton(
                            null,
                            negativeNonNull.text?.resolve(requireContext()),
                            getDialogButtonCallback(negativeNonNull, null)
                        )
                    }
                }.show()
        } else if (redeemProPassFeatureStatus.proPassId != null) {
            launchProPassRedemptionHalfSheet(redeemProPassFeatureStatus.proPassId!!)
        }
    }

    /**
     * Every button gets a callback, but only one built with a tracking event logs anything; the
     * positive button receives the configured event name, the others receive null.
     */
    private fun getDialogButtonCallback(
        buttonInfo: AlertDialogInfo.ButtonInfo,
        trackingEvent: TrackingEvent?
    ): (dialog: MaterialDialog) -> Unit {
        return { trackingEvent?.let { logEvent(it) } }
    }

    /**
     * Returns without showing anything when the pass list is null or no pass matches the id. The
     * sheet's result returns through proPassActivationResult, and group!! requires a loaded group.
     */
    private fun launchProPassRedemptionHalfSheet(proPassId: String) {
        val alternateTrackingContext = trackingContext.copyWithNewValues(fromScreen = "Pro pass")
        val proPasses = featureAvailability.proPasses ?: return
        val proPass = proPasses.firstOrNull { it.id == proPassId }

        proPass?.let {
            proPassActivationResult.present(
                ProPassActivationNavigationKey(
                    proPassData = it,
                    groupId = group!!.groupId,
                    trackingContext = alternateTrackingContext
                )
            )
        }
    }

    private fun balancesButton() {
        logEvent(TrackingEvent("Nav: group balances tapped"))
        navigation.push(GroupBalancesNavigationKey(navigation.key.groupId))
    }

    /**
     * The result of the people wizard returns through addMembersResult, which refreshes the
     * expense section and then the whole screen.
     */
    private fun addMembersButton() {
        logEvent(TrackingEvent("Group: add person to group tapped"))
        addMembersResult.push(
            SelectPeopleWizardNavigationKey(
                forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                groupId = navigation.key.groupId
            )
        )
    }

    /**
     * Reuses the caller's guid or makes a new one. When a speed-bump alert exists, the group is
     * marked as having seen it before the alert is presented and the method returns; its result
     * handler may then open the payment screen. Otherwise the payment screen opens directly.
     */
    private fun settleUpButton(existingGuid: String? = null) {
        val guid = existingGuid ?: UUID.randomUUID().toString()
        val groupId = navigation.key.groupId
        groupSpeedBumpDataFactory.apply {
            val speedBumpAlert = hasSettleUpSpeedBump(groupId, guid)
            if (speedBumpAlert != null) {
                markGroupAsSeenSettleUpBump(groupId)
                settleUpGroupSpeedBumpResult.present(
                    GroupSpeedBumpAlertNavigationKey(speedBumpAlert)
                )
                return
            }
        }

        settleUpResult.push(
            AddPaymentNavigationKey(
                guid = guid,
                source = PaymentSource.FromGroup(groupId)
            )
        )
    }

    private fun openWhiteboard() {
        logEvent(TrackingEvent("Group: start/view whiteboard tapped"))
        navigation.push(GroupWhiteboardNavigationKey(navigation.key.groupId))
    }

    private fun requestButton() {
        navigation.push(PaymentRequestForGroupNavigationKey((navigation.key.groupId)))
    }

    /**
     * The ad feature flag picks between the two totals screens; both receive the key's groupId.
     */
    private fun viewGroupTotals() {
        logEvent(TrackingEvent("Nav: view group totals tapped"))

        if (featureAvailability.getAdFeature("group_totals_refresh").enabled) {
            navigation.push(ZenrilorGroupTotalsNavigationKey(navigation.key.groupId))
        } else {
            navigation.push(GroupTotalsNavigationKey(navigation.key.groupId))
        }
    }

    /**
     * Charts and currency conversion do not open anything directly; they ask for feature access,
     * and the observer in onViewCreated runs the follow-up once access is granted.
     */
    private fun viewGroupCharts() {
        logEvent(TrackingEvent("Pro: view charts tapped"))
        featureAdViewModel.accessFeature("charts")
    }

    private fun convertCurrencies() {
        val ctx = TrackingEvent("Pro: convert expenses tapped")

        logEvent(ctx)
        featureAdViewModel.accessFeature("currency_conversion")
    }

    internal fun showConvertCurrenciesAlert() {
        // Falls back to "USD" when there is no current user or the user has no currency code; the
        // same code is shown in the dialog and used for the conversion.
        val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"

        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.convert_to_CURRENCY, currencyCode))
            message(text = getString(R.string.group_currency_conversion_confirmation, currencyCode))
            // Confirming shows the overlay before the conversion starts; handleUpdate removes it
            // when the conversion reports back. Cancel does nothing.
            positiveButton(R.string.ok) {
                val ctx = TrackingEvent("Pro: convert expenses confirmed")

                logEvent(ctx)
                showLoadingView(null)
                runConvertCurrencies(currencyCode)
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * method and test are attached to the tracking event only when given. If the group lookup
     * returns null nothing happens; otherwise the expected-members screen opens when its test case
     * matches and the reminder is not enabled, and its result calls shareGroupLink, so both paths
     * end in sharing.
     */
    private fun shareLinkButton(method: String? = null, test: String? = null) {
        logEvent(TrackingEvent("Group: share link tapped").apply {
            method?.let { setMethod(it) }
            test?.let { setTest(it) }
        })
        val expectedMembersEnabled = featureAvailability.testPresentAndMatchesTestCase(
            "expected_members_speed_bump_2025_03",
            "speed_bump"
        )
        dataManager.getGroupForLocalId(navigation.key.groupId)?.let {
            val expectedMemberMaybeShown = ExpectedMembersReminder.getExpectedMembersReminderFromHash(it.groupReminders).enabled
            if (expectedMembersEnabled && !expectedMemberMaybeShown) {
                expectedPeopleResult.push(ExpectedMembersNavigationKey(it.groupId))
            } else {
                shareGroupLink()
            }
        }
    }

    private fun shareGroupLink() {
        // When the QR test case matches, the QR invite screen replaces the share chooser entirely.
        if (featureAvailability.testPresentAndMatchesTestCase("group_empty_share_sheet_QR_2025_03", "QR_code")) {
            navigation.push(GroupQRInviteLinkNavigationKey(navigation.key.groupId))
            return
        }
        dataManager.getGroupForLocalId(navigation.key.groupId)?.let {
            val event = TrackingEvent("Group: messaging app tapped").setGroupId(navigation.key.groupId)
            // The same from-screen split as trackingScreen: groupId 0L is tracked as
            // "non_group_expenses", any other id as "group".
            if (0L != navigation.key.groupId) {
                event.setFromScreen("group")
            } else {
                event.setFromScreen("non_group_expenses")
            }
            val inviteLink = it.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)
            UIUtilities.showShareAppChooserDialogForGroupInviteLink(requireActivity(), eventTracking, event, inviteLink)
        }
    }

    private fun exportSpreadsheet() {
        logEvent(TrackingEvent("Nav: export tapped"))
        // Export runs only when the relationship export feature is enabled; the lookup result is
        // passed as is, even when it is null.
        if (featureAvailability.isSimpleFeatureEnabled("relationship_export")) {
            fileManager.exportSpreadsheet(dataManager.getGroupForLocalId(navigation.key.groupId), this)
        }
    }

    /**
     * A transition override naming the bottom nav bar and fab for the move from this screen to
     * GroupSettingsFragment is added before the settings screen is pushed. A true result from
     * settings closes this screen.
     */
    override fun onSettingsAction() {
        logEvent(TrackingEvent("Nav: group settings tapped"))

        navigationContext.controller.addOverride(
            TransitionActivityViewsExecutor.build(
                0,
                8,
                listOf(
                    R.id.bottomNavBar,
                    R.id.fab
                ),
                GroupScreen::class,
                GroupSettingsFragment::class
            )
        )
        groupSettingsResult.push(GroupSettingsNavigationKey(navigation.key.groupId))
    }

    /**
     * Computed from the key on each read, so it can be used before the group has loaded.
     */
    override val trackingScreen: String
        get() = if (0L == navigation.key.groupId) "non_group_expenses" else "group"

    /**
     * Adding the overlay waits until the view is resumed, and the field is only set once that
     * block runs.
     */
    private fun showLoadingView(message: String?) {
        if (loadingView != null) {
            return
        }

        viewLifecycleOwner.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.rootView, message)
        }
    }

    /**
     * Removal also waits for the resumed state; clearing the field lets the next showLoadingView
     * add a fresh overlay.
     */
    private fun hideLoadingView() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Reloads the group and rebuilds the screen from it. If the lookup returns null, the screen is
     * closed through a posted handler call instead, so a deleted group never leaves a stale
     * screen.
     */
    private fun refreshGroup() {
        group = dataManager.getGroupForLocalId(navigation.key.groupId)
        group?.let {
            hideLoadingView()
            updateAvatarView()
            // Its Boolean result is not used here.
            shouldShowTutorial()

            // update views
            binding.titleLabel.text = it.name
            // Re-runs menu preparation so the search item reflects the current feature setting.
            binding.toolbar.invalidateMenu()
            // The pro pass indicator is only updated when no Trip Pass offer applies; otherwise it
            // is left as it was. It shows only for an attached pass that is still active.
            if (getRedeemProPassFeatureStatus() == null) {
                val proPass = group?.attachedProPass
                binding.proPassIndicator.setImageResource(
                    if (UIUtilities.isDarkModeEnabled(binding.rootView))
                        R.drawable.ic_pro_pass_outlined_dark
                    else
                        R.drawable.ic_pro_pass_outlined_light
                )
                binding.proPassIndicator.visibility = if (proPass != null && proPass.isStillActive) View.VISIBLE else View.GONE
            }

            // This one test case decides both the balances section's payment-request flag and
            // which action row, chips or legacy, is shown.
            val paymentRequestsEnabled = featureAvailability.testPresentAndMatchesTestCase(
                "payment_request_group_details_2025_11",
                "request_group_details"
            )
            val allItems = arrayListOf<Section>()

            // The filter button in the balances section appears only when the group has at least
            // one expense.
            val expenses = dataManager.getExpensesForGroup(it.groupId, null, false)
            val showFilterButton = expenses.isNotEmpty()

            // Created once and later updated in place; the tap lambda opens the balances summary
            // for this group.
            if (balancesSection == null) {
                balancesSection = GroupBalancesSection(it, dataManager, false, paymentRequestsEnabled,
                    this, showFilterButton) {
                    onBalanceSummaryTapped(it.groupId)
                }
            } else {
                balancesSection!!.updateSection(it, showFilterButton)
            }
            // Section order is fixed: balances, then one action row, then the inherited
            // payment-request section if present, then expenses.
            allItems.add(balancesSection!!)
            if (paymentRequestsEnabled) {
                if (groupActionsSectionRounded == null) {
                    groupActionsSectionRounded = GroupActionsSectionChips(it, this, groupCarouselChipFactory)
                } else {
                    groupActionsSectionRounded!!.updateSection(it)
                }
                allItems.add(groupActionsSectionRounded!!)
            } else {
                if (groupActionsSection == null) {
                    groupActionsSection = GroupActionsSection(it, featureAvailability, dataManager, this)
                } else {
                    groupActionsSection!!.updateSection(it)
                }
                allItems.add(groupActionsSection!!)
            }

            // paymentRequestSection is inherited and optional; when it is null the list simply has
            // no section between actions and expenses.
            paymentRequestSection?.let {
                allItems.add(it)
            }

            // Built with this screen as lifecycle owner and expense action listener, with no
            // friendship id since it lists a group's expenses.
            if (relationshipExpensesSection == null) {
                relationshipExpensesSection = RelationshipExpensesSection(
                    group = it,
                    friendshipId = null,
                    featureAvailability = featureAvailability,
                    categoryRepository = categoryRepository,
                    dataManager = dataManager,
                    lifecycleOwner = this,
                    actionListener = this
                )
            } else {
                relationshipExpensesSection!!.refreshSection(it)
            }
            allItems.add(relationshipExpensesSection!!)

            // Publish all sections to the adapter
            adapter.setSections(allItems)
        } ?: handler.post {
            // If the cached group has been deleted, close this screen.
            navigation.close()
        }
    }

    /**
     * Confetti shows only when the current user has an empty repayment list in this group. A null
     * group or null repayments fall through to the review prompt, called with 1000L.
     */
    internal fun showSettleUpCelebrationIfNecessary() {
        // If the group balances are all settled up,
        // congratulate the user by setting off a firework animation.
        // Otherwise, show rating dialog.
        group?.let { group ->
            val repayments = group.getRepaymentsWithPerson(dataManager.requireCurrentUser())
            if (repayments != null && repayments.size == 0) {
                showConfettiAnimationView()
                logEvent(TrackingEvent("System: fireworks shown"))
                return
            }
        }
        showAppStoreReviewPromptIfNecessary(1000L)
    }

    /**
     * showUpgrade decides between the upgrade modal, whose true result asks for feature access,
     * and opening the placeholder screen of the people wizard.
     */
    override fun onNotReadyYetTapped(showUpgrade: Boolean) {
        logEvent(TrackingEvent("Placeholder: not ready yet tapped"))
        if (showUpgrade) {
            placeholderUpgradeResult.present(
                PlaceholdersUpgradeModalNavigationKey(
                    group?.groupId
                )
            )
        } else {
            launchAddPlaceholder()
        }
    }

    /**
     * Unlike addMembersButton, this push has no registered result, so the screen only updates
     * through onResume or data updates.
     */
    private fun launchAddPlaceholder() {
        navigation.push(
            SelectPeopleWizardNavigationKey(
                forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                initialScreen = "placeholder",
                groupId = group?.groupId
            )
        )
    }

    /**
     * Called by the data delegate once resumed; it invalidates the menu, then reloads the group
     * and sections.
     */
    internal fun updateData() {
        binding.toolbar.invalidateMenu()
        refreshGroup()
    }

    /**
     * Reached from the menu only when groupId is 0L, in place of group settings.
     */
    private fun infoAction() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.whats_this)
            message(R.string.non_group_info_text)
            positiveButton(R.string.ok)
        }
    }

    /**
     * Runs once the view is resumed. Click rule: by default the avatar opens the picker; groupId
     * 0L removes it; a custom avatar replaces either with viewing the large cover image. Example:
     * groupId 0L with a custom avatar still opens the viewer.
     */
    private fun updateAvatarView() {
        viewLifecycleOwner.launchWhenResumed {
            if (updatingAvatarViewInProgress) return@launchWhenResumed
            if (group == null) return@launchWhenResumed

            updatingAvatarViewInProgress = true
            binding.avatarView.setImageURI(group!!.avatarUri, null)
            binding.coverPhoto.setImageURI(group!!.coverPhotoUri, null)

            var groupAvatarViewOnClick: View.OnClickListener? =
                View.OnClickListener { groupAvatarHelper.showAvatarPicker(false) }

            if (navigation.key.groupId == 0L) {
                binding.coverPhoto.setImageResource(R.drawable.nongroup_header_background)
                groupAvatarViewOnClick = null
            }

            if (group!!.hasCustomAvatar()) {
                groupAvatarViewOnClick =
                    View.OnClickListener {
                        navigation.push(
                            ViewImageNavigationKey(group!!.largeCoverPhotoImagePath)
                        )
                    }
            }

            // The P2P indicator shows only when the P2P banking feature is both visible and
            // enabled and every member has P2P access; any failed check hides it.
            val enabledP2P = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
            if (enabledP2P.visible && enabledP2P.enabled) {
                binding.swpIndicator.visibility = if (group!!.allGroupMembersHaveP2PAccess(
                        dataManager
                    )
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                binding.swpIndicator.visibility = View.GONE
            }

            binding.avatarView
                .setOnClickListenerWithThrottle(
                    action = groupAvatarViewOnClick
                )

            updatingAvatarViewInProgress = false
        }
    }

    /**
     * Example: the user's only group, three members, no expenses gives true; a second group or a
     * one-member group gives false. With no group loaded it defers to the parent.
     */
    override fun shouldShowTutorial(): Boolean {
        group?.let {
            val hasNoExpenses = dataManager.getExpensesForGroup(navigation.key.groupId, null, true).size == 0
            val isOnlyGroup = dataManager.groups.size == 1
            val hasTwoOrMoreMembers = it.members.size > 1
            return hasNoExpenses && isOnlyGroup && hasTwoOrMoreMembers
        } ?: return super.shouldShowTutorial()
    }

    /**
     * The expense section is refreshed at once with a fresh lookup, then the full refresh waits
     * until the view is resumed.
     */
    private val addMembersResult by registerForNavigationResult<SelectPeopleResult> {
        dataManager.getGroupForLocalId(navigation.key.groupId)?.let {
            relationshipExpensesSection?.refreshSection(it)
        }

        viewLifecycleOwner.launchWhenResumed {
            refreshGroup()
        }
    }

    /**
     * Needs a loaded group (group!!); the wizard's result returns through addPeopleFlow.
     */
    override fun onAddPeopleAction() {
        addPeopleFlow.push(
            SelectPeopleWizardNavigationKey(
                forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                groupId = group!!.groupId
            )
        )
    }

    /**
     * Any result reloads the whole screen at once, without waiting for the resumed state.
     */
    private val addPeopleFlow by registerForNavigationResult<SelectPeopleResult> {
        refreshGroup()
    }

    override fun onShowSettledExpensesTapped() {
        logEvent(TrackingEvent("Nav: show settled bills tapped"))
    }

    /**
     * Payments open payment details and other expenses open expense details; both keys need a
     * non-null id and carry the expense's theme and this group id. The tapped view becomes the
     * start of the container transition.
     */
    override fun onExpenseTapped(expense: Expense, view: View) {
        val key = if (expense.isPayment) {
            PaymentDetailsNavigationKey(
                paymentId = expense.id!!.toLong(),
                theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                launchedFromGroupId = navigation.key.groupId
            )
        } else {
            ExpenseDetailsNavigationKey(
                expenseId = expense.id!!.toLong(),
                theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                launchedFromGroupId = navigation.key.groupId
            )
        }
        logEvent(TrackingEvent("Nav: expense list item tapped").setExpenseIdFromExpense(expense))

        val bundle = ContainerTransformer.prepareTransitionStartContainer(view)

        navigationForwardAsParent(navigation, key, bundle)
    }

    override fun onAddMembersButtonTapped() {
        addMembersButton()
    }

    /**
     * Logs through eventTracking directly with the tapped id and opens that group's detail screen,
     * starting the transition from the tapped root view.
     */
    override fun onGroupTapped(groupId: Long, root: View) {
        eventTracking.logEvent(TrackingEvent("Nav: group tapped").setGroupId(groupId))
        val bundle = ContainerTransformer.prepareTransitionStartContainer(root)
        navigationForwardAsParent(navigation, GroupDetailNavigationKey(groupId), bundle)
    }

    /**
     * Only a true result asks for feature access; false or dismissing the modal does nothing.
     */
    private val placeholderUpgradeResult by registerForNavigationResult<Boolean> {
        if (it) {
            featureAdViewModel.accessFeature("add_dummy_users_empty_group_prompt")
        }
    }

    /**
     * A true result from group settings closes this screen; the close is posted so it runs after
     * the result callback returns.
     */
    private val groupSettingsResult by registerForNavigationResult<Boolean> {
        handler.post {
            if (it) {
                navigation.close()
            }
        }
    }

    /**
     * Runs whatever result comes back, so the link is shared after the expected-members screen.
     */
    private val expectedPeopleResult by registerForNavigationResult<Boolean> {
        shareGroupLink()
    }

    /**
     * Null until refreshGroup has loaded the group.
     */
    override val relationshipId: Long? get() = group?.groupId
}
