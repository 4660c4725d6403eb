/*
 * Shows the detail screen for one group, picked by the navigation key's groupId; groupId 0 is the
 * non-group expenses view, which gets an info dialog instead of settings, no header chips and a
 * different tracking screen name. Group data comes from dataManager into the `group` field through
 * refreshGroup. That runs on resume, on data-delegate updates and after most navigation results,
 * and it then fills the collapsing header, cover photo, chips and group notes chip. Taps reach the
 * fragment through the section listener interfaces and the menu provider. Each one logs a tracking
 * event and then either pushes a navigation key or asks featureAdViewModel for access to a
 * feature, whose granted result comes back through featureAdResult. The data delegate is added in
 * onResume and removed in onPause, so store updates reach this screen only while it is resumed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AlertDialogInfo
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentGroupScreenHeaderLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentPurchasesLoadingViewSection
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpensesSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupActionsSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupBalancesSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupImageGalleryV2Cohort
import com.Zenrilor.ZenrilorMobile.features.relationship.data.RelationshipExpensesSection
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpectedMembersNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesOverLayNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupQRInviteLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupWhiteboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.navigationForwardAsParent
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ContainerTransformer
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ellipsizeMultiLineString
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
import com.Zenrilor.ZenrilorMobile.utils.PrefsUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.applyGradientToText
import com.Zenrilor.ZenrilorMobile.utils.getInviteLinkWithAttribution
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.removeEmojis
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setSolidColorToText
import com.Zenrilor.ZenrilorMobile.views.AvatarImageHelperFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered as the destination for GroupDetailNavigationKey, so pushing that key opens this
 * fragment. It implements the section, chip, file-manager and avatar-picker listener interfaces,
 * so those components call straight back into it instead of through a shared view model.
 */
@NavigationDestination(GroupDetailNavigationKey::class)
class GroupScreenFragment : RelationshipScreen(),
    ZenrilorFileManager.ProviderCallbacks,
    MenuProvider,
    AvatarImageHelperFragment.AvatarImageHandler,
    HalfSheetContext,
    GroupActionsSection.GroupActionListener,
    RelationshipExpensesSection.ExpenseActionListener,
    GroupActionsSectionChips.GroupActionListener {

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var groupHeaderChipFactory: GroupHeaderChipFactory

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    @Inject
    lateinit var testCohortResolver: ABTestCohortResolver

    @Inject
    lateinit var viewModelFactory: RelationshipScreenViewModel.Factory

    @Inject
    lateinit var groupCarouselChipFactory: GroupCarouselChipFactory

    /**
     * Typed handle whose key supplies groupId and hideBottomBar. Almost every navigation call
     * below reads navigation.key.groupId rather than the loaded group.
     */
    override val navigation: TypedNavigationHandle<GroupDetailNavigationKey> by navigationHandle<GroupDetailNavigationKey>()

    /**
     * A true result from the settings screen closes this screen. The close is posted to the
     * main-thread handler, so it runs on a later message after the result callback has returned,
     * not inside the result delivery.
     */
    private val groupSettingsResult by registerForNavigationResult { result: Boolean ->
        handler.post {
            if (result) navigation.close()
        }
    }

    /**
     * The view model is created through the injected factory with this group's id and a null
     * friendshipId. trackingScreen is read once at creation, so groupId 0 yields
     * "non_group_expenses".
     */
    val viewModel: RelationshipScreenViewModel by enroViewModels {
        createWithFactory {
            viewModelFactory.create(
                savedStateHandle = it,
                groupId = navigation.key.groupId,
                friendshipId = null,
                trackingScreen = trackingScreen
            )
        }
    }

    /**
     * Receives feature access requests such as "charts" and "currency_conversion". Granted results
     * are observed in onViewCreated and routed to handleFeatureTap.
     */
    override val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory {
            FeatureAdViewModel(it, featureAvailability)
        }
    }

    /**
     * Any result from the setup screen reloads the group; the returned Long itself is ignored.
     */
    private val groupSetupResult by registerForNavigationResult { expenseId: Long ->
        refreshGroup()
    }

    /**
     * Result of the notes overlay. Both close actions re-evaluate the unread badge, because
     * opening the overlay stored the current lock version. Edit pushes the notes editor, and its
     * group!! relies on the overlay having been opened only while group was loaded.
     */
    private val groupNotesChipResult by registerForNavigationResult { result: GroupNoteContext ->
        when (result.noteAction) {
            GroupNoteAction.ACTION_CLOSE, GroupNoteAction.ACTION_CLOSE_ICON -> {
                setUpGroupBadging()
                logEvent(TrackingEvent(result.eventName))
            }

            GroupNoteAction.ACTION_EDIT -> {
                logEvent(TrackingEvent(result.eventName))
                lifecycleScope.launch {
                    navigation.push(GroupNotesNavigationKey(group!!.groupId))
                }
            }
        }
    }

    /**
     * Any result from the add-people wizard reloads the group; the selection itself is not read
     * here.
     */
    private val addPeopleFlow by registerForNavigationResult { selectResult: SelectPeopleResult ->
        refreshGroup()
    }

    /**
     * After a payment flow returns, refreshGroup must run before
     * showSettleUpCelebrationIfNecessary so the celebration check reads the reloaded group's
     * repayments rather than the stale ones.
     */
    override val settleUpResult: NavigationResultChannel<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> by registerForNavigationResult { result: PaymentResultData ->
        viewLifecycleOwner.lifecycleScope.launch {
            refreshGroup()
            showSettleUpCelebrationIfNecessary()
        }
    }

    /**
     * Result of the settle-up speed bump. result.data is cast to SpeedBumpPaymentExpenseData?, so
     * null passes through, but a non-null value of another type throws ClassCastException.
     */
    private val settleUpGroupSpeedBumpResult by registerForNavigationResult { result: SpeedBumpResultState ->
        val groupPaymentExpenseData = result.data as SpeedBumpPaymentExpenseData?
        when (result.actionTaken) {

            // Continue proceeds to the payment screen with the guid carried in the speed bump
            // data, which may be null if the data was null.
            SpeedBumpAction.SETTLE_UP_CONTINUE -> {
                logEvent(TrackingEvent("Group: settle up continue action tapped").setMessageStatus(result.warningType))
                settleUpResult.push(
                    AddPaymentNavigationKey(
                        guid = groupPaymentExpenseData?.guid,
                        source = PaymentSource.FromGroup(navigation.key.groupId)
                    )
                )
            }

            // Dismiss only logs; no navigation follows, and any other action is ignored by the
            // else branch.
            SpeedBumpAction.SETTLE_UP_DISMISS -> {
                logEvent(
                    TrackingEvent("Group: settle up back action tapped").setMessageStatus(
                        result.warningType
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * When the upgrade modal reports true, the empty-group placeholder feature is requested again,
     * so the granted result reaches handleFeatureTap through the featureAdResult observer.
     */
    private val placeholderUpgradeResult by registerForNavigationResult { result: Boolean ->
        if (result) featureAdViewModel.accessFeature("add_dummy_users_empty_group_prompt")
    }

    /**
     * Opens the select-people wizard straight at its placeholder screen. groupId is null if the
     * group has not been loaded yet.
     */
    fun launchAddPlaceholder() {
        navigation.push(
            SelectPeopleWizardNavigationKey(
                forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                groupId = group?.groupId,
                initialScreen = "placeholder"
            )
        )
    }

    /**
     * The reload waits until the view lifecycle is resumed, so it does not touch binding while the
     * wizard is still on top.
     */
    private val addMembersResult by registerForNavigationResult { result: SelectPeopleResult ->
        viewLifecycleOwner.launchWhenResumed {
            refreshGroup()
        }
    }

    /**
     * The expected-members reminder screen runs in front of sharing, not instead of it: whatever
     * it returns, sharing continues here.
     */
    private val expectedPeopleResult by registerForNavigationResult { result: Boolean ->
        shareGroupLink()
    }

    /**
     * After the web view reports SUBSCRIBED, the redemption half sheet opens only if the trip pass
     * status still exists and carries a non-blank proPassId. Otherwise nothing happens.
     */
    private val webViewResult by registerForNavigationResult { webViewResult: WebViewNavigationResult ->
        val redeemProPassFeatureStatus = getRedeemProPassFeatureStatus()
        val isProPassIdBlankOrNull = redeemProPassFeatureStatus?.proPassId.isNullOrBlank()

        if ((webViewResult == WebViewNavigationResult.SUBSCRIBED) && !isProPassIdBlankOrNull) {
            // The status is fetched a second time here; the !! depends on the check above having
            // just found a non-blank id.
            val proPassId = getRedeemProPassFeatureStatus()!!.proPassId
            launchProPassRedemptionHalfSheet(proPassId!!)

        }

    }

    /**
     * Built on first use so navigation.key is available. launchProPassRedemptionHalfSheet copies
     * it with a different fromScreen instead of changing it.
     */
    private val trackingContext: ParcelableTrackingContext by lazy {
        ParcelableTrackingContext(fromScreen = trackingScreen, groupId = navigation.key.groupId)
    }

    /**
     * A successful pro pass activation reloads the group so the header picks up the attached pass;
     * a false result changes nothing.
     */
    private val proPassActivationResult by
    registerForNavigationResult { proPassActivated: Boolean ->
        if (proPassActivated) {
            refreshGroup()
        }
    }

    /**
     * Created in onCreate, added to dataManager in onResume and removed in onPause. Updates
     * therefore arrive only between those two calls.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null
    lateinit var binding: FragmentGroupScreenHeaderLayoutBinding
    private lateinit var prefs: Prefs_
    lateinit var adapter: SectionedRecyclerViewAdapter
    var loadingView: LoadingView? = null
    /**
     * Last copy read from dataManager, null until refreshGroup finds the group. Several methods
     * use group!! and so require a prior successful refresh.
     */
    var group: Group? = null
    private lateinit var style: StyleUtils
    /**
     * Main-thread handler used to defer navigation.close() out of result callbacks and
     * refreshGroup.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var initialGroupLoadInProgress = false
    /**
     * Kept so each run of configureHeaderWithChipsIfNecessary can remove the listener it added
     * last time. Without this, every refresh would stack another offset listener on the app bar.
     */
    private var appBarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Stops updateCoverPhoto from re-entering while it is setting the image and click listener.
     */
    private var updatingAvatarViewInProgress = false
    var balancesSection: GroupBalancesSection? = null
    var expensesSection: ExpensesSection? = null
    var groupActionsSection: GroupActionsSection? = null
    var groupActionsSectionRounded: GroupActionsSectionChips? = null

    val groupId: Long
        get() = navigation.key.groupId

    /**
     * Null until the group has been loaded, unlike groupId, which is always available from the
     * key.
     */
    override val relationshipId: Long?
        get() = group?.groupId

    /**
     * Example: a key with groupId 0 reports "non_group_expenses"; groupId 42 reports "group".
     */
    override val trackingScreen: String
        get() = if (0L == navigation.key.groupId) "non_group_expenses" else "group"

    /**
     * Called by the file manager when an export finishes, and by updateGroup after an avatar
     * upload, success or not.
     */
    override fun endDownload() {
        hideLoadingView()
    }

    /**
     * Injection has to run before anything reads the injected fields. The data delegate defers
     * updateData until the view lifecycle is resumed, so store callbacks never touch binding while
     * the view is stopped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = Injector.get()
        component
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)


        // initialize ivars
        style = StyleUtils(requireContext())
        prefs = Injector.get().prefs()

        dataDelegate = IZenrilorDataUpdates {
            viewLifecycleOwner.launchWhenResumed {
                updateData()
            }
        }

        // Sets the shared RelationshipScreen flag, so the tutorial counts as shown once this
        // screen has been created.
        RelationshipScreen.hasShownTutorial = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflates with a cloned inflater themed with the transparent dark no-action-bar theme, so
        // the header views resolve their attributes from that theme and not from the host's.
        val wrapper = ContextThemeWrapper(
            inflater.context, R.style.Theme_Zenrilor_NoActionBar_Transparent_Dark
        )
        val inflater = inflater.cloneInContext(wrapper)
        binding = FragmentGroupScreenHeaderLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun refreshRelationship() {
        refreshGroup()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom bar is shown unless the key asks to hide it. The same flag makes the insets
        // lambda pad the bottom, where the bar would otherwise sit.
        val navBarVisible = !navigation.key.hideBottomBar
        // Back from the toolbar closes this destination, and this fragment is passed as the menu
        // provider, so onCreateMenu and onMenuItemSelected below handle the toolbar menu.
        setupFragmentWithMenuProvider(
            null, { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            showBottomBar = navBarVisible,
            menuProvider = this
        ) {
            collapsingToolbarInsets(binding.root, insetBottom = navigation.key.hideBottomBar)
        }

        // Only granted features trigger an action: currency conversion opens its confirm dialog,
        // charts open the group's charts, and the empty-group prompt opens the placeholder flow.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { adResult ->
            if (adResult.hasAccess) {
                // Denied results are dropped. Granted ones map to a feature name, which is handled
                // only once the view is resumed; a null name does nothing.
                featureAdViewModel.processFeatureResult(adResult) { featureName ->
                    viewLifecycleOwner.launchWhenResumed {
                        featureName?.let { handleFeatureTap(it) }
                    }
                }
            }
        }


        // The adapter starts with only a loading section. Its message is empty and its error text
        // is the generic unknown-error string.
        adapter = SectionedRecyclerViewAdapter()


        binding.groupDetailsContent.adapter = adapter

        adapter.sections =
            arrayListOf(RecentPurchasesLoadingViewSection(viewLifecycleOwner, "", getString(R.string.an_unknown_error_occured)))
        // Pull-to-refresh is enabled only when the last scroll step was zero or upward. Example:
        // dy = 12 (content moving down the list) disables it, and dy = -5 enables it.
        binding.groupDetailsContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.refreshGroup.isEnabled = dy <= 0
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Expense states are collected only while resumed; collection restarts on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled on leaving RESUMED and started again on each resume, so
            // expense state is never applied to a paused screen.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectExpensesState()
            }
        }
    }


    /**
     * Runs on the IO dispatcher and resends the group's current name, type, simplify flag and
     * default split data unchanged, with only the bitmap new. On success the group is reloaded and
     * the cover photo redrawn; in both cases the loading view is dismissed. The group!! calls
     * require a loaded group.
     */
    private fun updateGroup(bitmap: Bitmap?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val defaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group!!)
            if (dataManager.updateGroup(
                    group!!.name,
                    group!!.groupType,
                    group!!.simplifyByDefault,
                    defaultSplitData,
                    group!!.groupId,
                    bitmap
                )
            ) {
                group = dataManager.getGroupForLocalId(navigation.key.groupId)
                updateCoverPhoto()
                endDownload()
            } else {
                endDownload()
            }
        }
    }

    /**
     * Avatar picker callback: shows the loading view, then decodes and uploads. A null uri
     * produces a null bitmap, which is still sent to updateGroup.
     */
    override fun handleImageUri(imageUri: Uri?) {
        showLoadingView(null)
        updateGroup(getGroupAvatarBitmap(imageUri))
    }

    /**
     * A decoding IOException is recorded to Crashlytics and gives null. Other exception types are
     * not caught and propagate to the caller.
     */
    private fun getGroupAvatarBitmap(selectedImageUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null

        try {
            selectedImageUri?.let { uri ->
                bitmap = ImageUtils.decodeGroupAvatar(requireContext(), uri)
            }

        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return bitmap
    }

    /**
     * For the non-group view (groupId 0) the settings item keeps its id but shows the info icon.
     * onMenuItemSelected uses the same test to open the info dialog. onPrepareMenu is called
     * directly so search visibility is set on first inflation.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.group_menu, menu)
        val search = menu.findItem(R.id.search_in_group_item)
        search.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_circle_search)
        val settingsAction = menu.findItem(R.id.settingsAction)
        settingsAction.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_circle_settings)

        if (navigation.key.groupId == 0L) {
            settingsAction.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_circle_info)
        }
        onPrepareMenu(menu)
    }

    /**
     * Search is visible only when the "search" feature is enabled. This runs again whenever the
     * toolbar menu is invalidated, as updateData does.
     */
    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)

        menu.findItem(R.id.search_in_group_item).isVisible =
            featureAvailability.isSimpleFeatureEnabled("search")
    }

    /**
     * Returns true only for the two items handled here, so the host gets any other item.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.search_in_group_item -> {
                navigation.push(
                    RootSearchNavigationKey(
                        groupId = navigation.key.groupId
                    )
                )
                true
            }

            // The same menu item means "info" for groupId 0 and "settings" for any real group.
            R.id.settingsAction -> {
                if (navigation.key.groupId == 0L) {
                    infoAction()
                } else {
                    settingsAction()
                }

                true
            }

            else -> false
        }
    }

    /**
     * Explains the non-group expenses view in a single-button dialog; nothing else happens on OK.
     */
    private fun infoAction() {
        MaterialDialogShim(requireContext()).show {

            title(R.string.whats_this)
            message(R.string.non_group_info_text)
            positiveButton(R.string.ok)
        }
    }

    /**
     * The tap is logged even when export is disabled. When enabled, this fragment is passed as the
     * file manager's callbacks, so startDownload and endDownload below show and hide the loading
     * view around the export.
     */
    private fun exportSpreadsheet() {
        logEvent(TrackingEvent("Nav: export tapped"))
        if (featureAvailability.isSimpleFeatureEnabled("relationship_export")) {
            fileManager.exportSpreadsheet(
                dataManager.getGroupForLocalId(navigation.key.groupId), this
            )
        }
    }

    /**
     * The "group_totals_refresh" ad feature flag picks which of the two totals screens opens; both
     * get the same groupId.
     */
    private fun viewGroupTotals() {
        logEvent(TrackingEvent("Nav: view group totals tapped"))
        if (featureAvailability.getAdFeature("group_totals_refresh").enabled) {
            navigation.push(ZenrilorGroupTotalsNavigationKey(groupId = navigation.key.groupId))

        } else {
            navigation.push(GroupTotalsNavigationKey(groupId = navigation.key.groupId))

        }
    }


    /**
     * method and test are added to the event only when given. If the speed bump test case matches
     * and the group's expected-members reminder is not enabled, the reminder screen is shown first
     * and sharing resumes through expectedPeopleResult. Otherwise the link is shared at once. If
     * the group is missing, only the event is logged.
     */
    private fun shareLinkButton(method: String? = null, test: String? = null) {
        val event = TrackingEvent("Group: share link tapped")
        if (method != null) {
            event.setMethod(method)
        }
        if (test != null) {
            event.setTest(test)
        }
        logEvent(event)

        val speedBumpHitFlag =
            featureAvailability.testPresentAndMatchesTestCase("expected_members_speed_bump_2025_03", "speed_bump")

        val group = dataManager.getGroupForLocalId(navigation.key.groupId)

        group?.also {

            val groupReminder =
                ExpectedMembersReminder.getExpectedMembersReminderFromHash(it.groupReminders)

            val hasReminderBeenSet = groupReminder.enabled

            if (speedBumpHitFlag && !hasReminderBeenSet) {
                expectedPeopleResult.push(ExpectedMembersNavigationKey(groupId = it.groupId))
            } else shareGroupLink()
        }

    }

    /**
     * Picks the destination from the expense type, checked in order: payment, then debt
     * consolidation, then any other expense. Transition names are taken from the tapped row before
     * navigating, so the container transform starts from that view.
     */
    override fun onExpenseTapped(expense: Expense, view: View) {
        val transitionNames = ContainerTransformer.prepareTransitionStartContainer(view)
        val navigationKey = when {
            // Payment details for payments
            expense.isPayment -> {
                logEvent(
                    TrackingEvent("Nav: expense list item tapped").setExpenseIdFromExpense(
                        expense
                    ).setSubjectId(expense.expenseBundleId)
                )

                PaymentDetailsNavigationKey(
                    paymentId = expense.id.toLong(),
                    theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                    launchedFromGroupId = navigation.key.groupId
                )
            }
            // Debt consolidation expenses open expense details or the SAB details screen
            expense.isDebtConsolidation -> {
                // When "sab_refresh_disable" is enabled, the settled-up entry opens the regular
                // expense details screen. When it is disabled, it opens the SAB details screen.
                // Both paths log the same event.
                val sabRefresh =
                    featureAvailability.isSimpleFeatureEnabled("sab_refresh_disable")

                if (sabRefresh) {
                    logEvent(
                        TrackingEvent("Nav: all settled up balance tapped")
                            .setExpenseIdFromExpense(expense)
                            .setSubjectId(expense.expenseBundleId)
                    )

                    ExpenseDetailsNavigationKey(
                        expenseId = expense.id.toLong(),
                        theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                        launchedFromGroupId = navigation.key.groupId
                    )

                } else {
                    logEvent(
                        TrackingEvent("Nav: all settled up balance tapped")
                            .setExpenseIdFromExpense(expense)
                            .setSubjectId(expense.expenseBundleId)
                    )

                    SABExpenseDetailsNavigationKey(
                        expenseId = expense.id.toLong(),
                        launchedFromGroupId = navigation.key.groupId
                    )
                }
            }

            // otherwise navigate to expense details screen
            else -> {
                logEvent(
                    TrackingEvent("Nav: expense list item tapped").setExpenseIdFromExpense(
                        expense
                    ).setSubjectId(expense.expenseBundleId)
                )

                ExpenseDetailsNavigationKey(
                    expenseId = expense.id.toLong(),
                    theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                    launchedFromGroupId = navigation.key.groupId
                )

            }
        }

        navigationForwardAsParent(navigation, navigationKey, transitionNames)
    }

    /**
     * Opens another group's detail screen as a forward navigation, with a container transform from
     * the tapped view.
     */
    override fun onGroupTapped(groupId: Long, view: View) {
        eventTracking.logEvent(TrackingEvent("Nav: group tapped").setGroupId(groupId))
        val transitionNames = ContainerTransformer.prepareTransitionStartContainer(view)
        navigationForwardAsParent(navigation, GroupDetailNavigationKey(groupId), transitionNames)
    }

    /**
     * For settle up, one fresh UUID is both logged and passed to settleUpButton, so the event and
     * the payment flow share that guid. The PRIORITY_ variants go to the same handlers as their
     * plain counterparts.
     */
    override fun onGroupActionButtonTapped(action: GroupActionsSection.ACTION) {
        when (action) {
            GroupActionsSection.ACTION.SETTLE_UP -> {
                val genPayGuid = UUID.randomUUID().toString()
                logEvent(TrackingEvent("Payment: settle up tapped")) {
                    setExpenseGuid(genPayGuid)
                }
                settleUpButton(genPayGuid)
            }

            GroupActionsSection.ACTION.BALANCES -> balancesButton()
            GroupActionsSection.ACTION.WHITEBOARD -> openWhiteboard()
            GroupActionsSection.ACTION.CHARTS -> viewGroupCharts()
            GroupActionsSection.ACTION.TOTALS -> viewGroupTotals()
            GroupActionsSection.ACTION.CURRENCY_CONVERSION -> convertCurrencies()
            GroupActionsSection.ACTION.EXPORT -> exportSpreadsheet()
            GroupActionsSection.ACTION.PRIORITY_CURRENCY_CONVERSION -> convertCurrencies()
            GroupActionsSection.ACTION.PRIORITY_CHARTS -> viewGroupCharts()
            GroupActionsSection.ACTION.TRIP_PASS -> {
                handleTripPassAction()
            }


            GroupActionsSection.ACTION.DUO -> {
                logEvent(TrackingEvent("Duo: carousel button tapped").setState("pro duo"))
                featureAdViewModel.accessFeature("pro_duo_carousel_button")
            }

        }
    }

    // Only used internally
    private fun performChipAction(action: GroupHeaderChipAction) {
        // ADD_ chip actions log status "empty" and EDIT_ actions log "already set". Members chips
        // go to the wizard or to settings, while the settle-up, balance alert and trip dates chips
        // all open the setup screen.
        when (action) {
            GroupHeaderChipAction.ADD_MEMBERS -> {
                logEvent(getEventForChipAction(action)) { setStatus("empty") }
                // group!! assumes the chips were built from a loaded group, which holds because
                // getChips runs only from refreshGroup's non-null branch.
                addPeopleFlow.push(
                    SelectPeopleWizardNavigationKey(
                        forScreen = SelectPeopleWizard.CallingScreen.GROUP,
                        groupId = group!!.groupId
                    )
                )

            }

            GroupHeaderChipAction.EDIT_MEMBERS -> {
                logEvent(getEventForChipAction(action)) { setStatus("already set") }
                loadSettings()
            }

            GroupHeaderChipAction.ADD_SETTLE_UP,
            GroupHeaderChipAction.ADD_BALANCE_ALERT,
            GroupHeaderChipAction.ADD_TRIP_DATES,
                -> {
                logEvent(getEventForChipAction(action)) { setStatus("empty") }
                loadSetupGroup()
            }

            GroupHeaderChipAction.EDIT_SETTLE_UP,
            GroupHeaderChipAction.EDIT_BALANCE_ALERT,
            GroupHeaderChipAction.EDIT_TRIP_DATES,
                -> {
                logEvent(getEventForChipAction(action)) { setStatus("already set") }
                loadSetupGroup()
            }
        }
    }

    /**
     * ADD_ and EDIT_ variants share one event name; performChipAction tells them apart through the
     * status it sets.
     */
    private fun getEventForChipAction(action: GroupHeaderChipAction): TrackingEvent = when (action) {
        GroupHeaderChipAction.ADD_MEMBERS,
        GroupHeaderChipAction.EDIT_MEMBERS,
            -> TrackingEvent("Group: members chip tapped")

        GroupHeaderChipAction.ADD_SETTLE_UP,
        GroupHeaderChipAction.EDIT_SETTLE_UP,
            -> TrackingEvent("Group: settle up reminder chip tapped")

        GroupHeaderChipAction.ADD_BALANCE_ALERT,
        GroupHeaderChipAction.EDIT_BALANCE_ALERT,
            -> TrackingEvent("Group: balance alert chip tapped")

        GroupHeaderChipAction.ADD_TRIP_DATES,
        GroupHeaderChipAction.EDIT_TRIP_DATES,
            -> TrackingEvent("Group: trip dates chip tapped")
    }

    /**
     * Confetti is shown only when the current user's repayments in this group form a non-null
     * empty list. The early return then skips the review prompt. A missing group or null
     * repayments falls through to the review prompt with a delay of 1000.
     */
    fun showSettleUpCelebrationIfNecessary() {
        group?.let {
            val repayments = it.getRepaymentsWithPerson(dataManager.requireCurrentUser())
            if (repayments != null && repayments.isEmpty()) {
                showConfettiAnimationView()
                logEvent(TrackingEvent("System: fireworks shown"))
                return
            }
        }
        showAppStoreReviewPromptIfNecessary(delay = 1000)
    }


    private fun balancesButton() {
        logEvent(TrackingEvent("Nav: group balances tapped"))
        navigation.push(GroupBalancesNavigationKey(navigation.key.groupId))
    }

    /**
     * Without a guid, as from the promotion fallback, a new one is generated. If the speed bump
     * factory returns alert data, the group is marked as having seen the bump before the alert is
     * presented. Otherwise the payment screen opens directly with that guid.
     */
    private fun settleUpButton(existingGuid: String? = null) {
        val settleUpGuid = existingGuid ?: UUID.randomUUID().toString()

        val hasSpeedBump = groupSpeedBumpDataFactory.hasSettleUpSpeedBump(
            groupId = navigation.key.groupId,
            guid = settleUpGuid
        )

        if (hasSpeedBump != null) {
            groupSpeedBumpDataFactory.markGroupAsSeenSettleUpBump(navigation.key.groupId)
            settleUpGroupSpeedBumpResult.present(
                GroupSpeedBumpAlertNavigationKey(
                    alertData = hasSpeedBump
                )
            )
        } else {
            settleUpResult.push(
                AddPaymentNavigationKey(
                    guid = settleUpGuid, source = PaymentSource.FromGroup(
                        groupId = navigation.key.groupId
                    )
                )
            )
        }

    }

    /**
     * Opens the group payment request screen for the key's group, without any result handling.
     */
    private fun requestButton() {
        navigation.push(
            PaymentRequestForGroupNavigationKey(
                groupId = navigation.key.groupId
            )
        )
    }

    /**
     * The result returns through addMembersResult, which reloads the group once resumed.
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
     * The transition override between this fragment and the settings fragment, naming the bottom
     * nav bar and fab, is installed before the push so that it applies to this navigation.
     */
    private fun loadSettings() {
        navigationContext.controller
            .addOverride(
                TransitionActivityViewsExecutor.build(
                    0,
                    8,
                    listOf(R.id.bottomNavBar, R.id.fab),
                    GroupScreenFragment::class,
                    GroupSettingsFragment::class
                )
            )


        groupSettingsResult.push(
            GroupSettingsNavigationKey(
                groupId = navigation.key.groupId
            )
        )
    }

    /**
     * Completion comes back through groupSetupResult, which reloads the group.
     */
    private fun loadSetupGroup() {
        groupSetupResult.push(
            SetupGroupNavigationKey(
                groupId = navigation.key.groupId
            )
        )
    }

    /**
     * Deferred until resumed. The cover image is always set from the group, but the tap-to-gallery
     * listener is attached only for a real group (id not 0) in the active gallery cohort.
     */
    private fun updateCoverPhoto() {
        viewLifecycleOwner.launchWhenResumed {
            if (!updatingAvatarViewInProgress && group != null) {
                updatingAvatarViewInProgress = true
                binding.coverPhoto.setImageURI(group!!.coverPhotoUri, null)
                val groupId = navigation.key.groupId
                if (groupId != 0L && testCohortResolver.isCohortActive(GroupImageGalleryV2Cohort.GALLERY)) {
                    binding.coverPhoto.setOnClickListenerWithThrottle {
                        logEvent(TrackingEvent("Group: group avatar tapped"))
                        navigation.push(GroupImageNavigationKey(groupId))
                    }
                }
                updatingAvatarViewInProgress = false
            }
        }
    }

    /**
     * The QR test case replaces the share chooser with the QR invite screen. Otherwise an
     * attributed invite link for the empty-state access point is shared, provided the group still
     * exists.
     */
    private fun shareGroupLink() {
        if (featureAvailability.testPresentAndMatchesTestCase(
                "group_empty_share_sheet_QR_2025_03",
                "QR_code"
            )
        ) {
            navigation.push(
                GroupQRInviteLinkNavigationKey(
                    groupId = navigation.key.groupId
                )
            )
        } else {
            val group = dataManager.getGroupForLocalId(navigation.key.groupId)
            group?.also {
                val event = TrackingEvent("Group: messaging app tapped").setGroupId(
                    navigation.key.groupId
                )

                // Example: groupId 42 makes takeIf pass, since 0 is not 42, so the event gets
                // "group". groupId 0 makes takeIf return null, so the elvis branch sets
                // "non_group_expenses".
                0L.takeIf { it != navigation.key.groupId }?.let {
                    event.setFromScreen("group")
                } ?: event.setFromScreen("non_group_expenses")

                val link = group.getInviteLinkWithAttribution(GroupInviteLinkAccessPoint.GROUP_DETAILS_EMPTY_STATE)

                UIUtilities.showShareAppChooserDialogForGroupInviteLink(
                    requireActivity(),
                    eventTracking, event,
                    link
                )
            }
        }
    }

    override fun onShareLinkButtonTapped() = shareLinkButton()


    override fun onAddMembersButtonTapped() = addMembersButton()


    /**
     * Only logs; showing the settled bills happens elsewhere.
     */
    override fun onShowSettledExpensesTapped() {
        logEvent(TrackingEvent("Nav: show settled bills tapped"))
    }

    /**
     * showUpgrade presents the upgrade modal, whose true result requests the placeholder feature;
     * otherwise the placeholder wizard opens at once.
     */
    override fun onNotReadyYetTapped(showUpgrade: Boolean) {
        logEvent(TrackingEvent("Placeholder: not ready yet tapped"))
        if (showUpgrade) {
            placeholderUpgradeResult.present(PlaceholdersUpgradeModalNavigationKey(group?.groupId))
        } else {
            launchAddPlaceholder()
        }
    }

    /**
     * Carousel variant of the action handler. With a null chipStyle no state is set; EMPHASIZED
     * logs "button_emphasized" and any other style logs "button_secondary".
     */
    override fun onGroupActionButtonTapped(
        action: GroupCarouselAction,
        chipStyle: GroupCarouselChipFactory.ChipStyle?
    ) {
        when (action) {
            GroupCarouselAction.SETTLE_UP -> {
                val genPayGuid = UUID.randomUUID().toString()
                logEvent(TrackingEvent("Payment: settle up tapped")) {
                    setExpenseGuid(genPayGuid)
                    if (chipStyle != null) {
                        setState(
                            if (chipStyle == GroupCarouselChipFactory.ChipStyle.EMPHASIZED) "button_emphasized"
                            else "button_secondary"
                        )
                    }
                }
                settleUpButton(genPayGuid)
            }

            GroupCarouselAction.REQUEST -> {
                logEvent(TrackingEvent("Group: request payment tapped")) {
                    if (chipStyle != null) {
                        setState(
                            if (chipStyle == GroupCarouselChipFactory.ChipStyle.EMPHASIZED) "button_emphasized"
                            else "button_secondary"
                        )
                    }
                }
                requestButton()
            }

            GroupCarouselAction.BALANCES -> balancesButton()
            GroupCarouselAction.WHITEBOARD -> openWhiteboard()
            GroupCarouselAction.CHARTS -> viewGroupCharts()
            GroupCarouselAction.TOTALS -> viewGroupTotals()
            GroupCarouselAction.CURRENCY_CONVERSION -> convertCurrencies()
            GroupCarouselAction.EXPORT -> exportSpreadsheet()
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
     * Only requests access. The charts screen opens through the featureAdResult observer when
     * access is granted.
     */
    private fun viewGroupCharts() {
        logEvent(TrackingEvent("Pro: view charts tapped"))
        featureAdViewModel.accessFeature("charts")
    }

    private fun openWhiteboard() {
        logEvent(TrackingEvent("Group: start/view whiteboard tapped"))
        navigation.push(GroupWhiteboardNavigationKey(navigation.key.groupId))
    }

    /**
     * The balances status is attached only when balancesSection has a non-blank one. The screen
     * opened uses the groupId passed in, not the key's.
     */
    fun onBalanceSummaryTapped(groupId: Long) {
        val statusBalance = balancesSection?.statusBalance
        logEvent(TrackingEvent("Nav: group balances tapped")) {
            if (!statusBalance.isNullOrBlank()) {
                setStatus(statusBalance)
            }
        }
        navigation.push(GroupBalancesNavigationKey(groupId))
    }


    /**
     * Reloads from dataManager on every call. If the id no longer resolves to a group, the close
     * is posted instead of the header being filled.
     */
    private fun refreshGroup() {
        group = dataManager.getGroupForLocalId(navigation.key.groupId)

        group?.let {
            hideLoadingView()

            // Set the name in the toolbar and the header
            binding.titleLabel.text = it.name
            binding.headerName.text = it.name

            // This observer is captured now, because the header's observer can differ by the time
            // the listener fires.
            val observer = binding.headerName.viewTreeObserver
            // Runs once, after the next layout, when headerName has a real width. Returning false
            // cancels that frame's draw, so the ellipsized text is drawn in its place.
            observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The window's observer calls it; the header may be detached by now (another screen on top),
                    // when its own observer is another one.
                    (if (observer.isAlive) observer else binding.headerName.viewTreeObserver).removeOnPreDrawListener(this)

                    // After removing itself, the listener does nothing more if the fragment has
                    // been detached, since requireContext would throw.
                    if (!isAdded) return false

                    // A group with an attached pro pass gets the pro label image appended after
                    // its name; otherwise the plain name is used.
                    val nameTextWithProBadge = if (it.attachedProPass != null) {
                        UIUtilities.getBrandedMenuItemTitle(
                            requireContext(),
                            it.name,
                            R.drawable.img_pro_feature_label,
                            true,
                            UIUtilities.BrandingPosition.END
                        )
                    } else SpannableStringBuilder(it.name)

                    // Width left for text. Example: a 600 px view with 24 px start and end padding
                    // leaves 552 px for ellipsizing.
                    val headerWidth = binding.headerName.width -
                            binding.headerName.paddingEnd -
                            binding.headerName.paddingStart

                    // The name gets 2 lines when the notes chip shows and 3 when it does not.
                    val maxLines = if (getGroupNoteData().showNotesChip) 2 else 3
                    binding.headerName.text =
                        nameTextWithProBadge.ellipsizeMultiLineString(
                            binding.headerName.paint,
                            headerWidth,
                            maxLines,
                            1
                        )

                    return false
                }
            })


            // on Click listeners
            binding.back.setOnClickListenerWithThrottle {
                logEvent(TrackingEvent("Nav: back tapped"))
                navigation.close()
            }

            // Order after the title: cover photo, tutorial check, then chips.
            // configureHeaderWithChipsIfNecessary ends by setting up the notes chip.
            updateCoverPhoto()

            shouldShowTutorial()
            configureHeaderWithChipsIfNecessary()

        } ?: run {
            // Posted so the close happens after the current call returns, not in the middle of a
            // result or resume callback.
            handler.post { navigation.close() }
        }
    }

    /**
     * Adds the font scale to whole steps of 160 dpi difference from the stable density. The Int
     * division truncates toward zero. Example: fontScale 1.0 at 480 dpi with stable 420 gives 60 /
     * 160 = 0, so 1.0; at 600 dpi, 180 / 160 = 1, so 2.0.
     */
    val screenDensityFontScale: Float
        get() = requireActivity().resources.configuration.run {
            fontScale + (this.densityDpi - DisplayMetrics.DENSITY_DEVICE_STABLE) / 160
        }

    /**
     * The chip shows only when the notes chip data says so. An empty note shows the add prompt
     * with a primary-colored stroke. Above font scale 1.25 a "see notes" action replaces the
     * preview. Otherwise the note preview is shown and read more is decided after layout.
     */
    private fun setUpGroupNotes() {
        group?.let {

            val shouldShowGroupChip = getGroupNoteData().showNotesChip

            if (shouldShowGroupChip) {
                val cleanedNote = getGroupNoteData().cleanedNote
                binding.groupNotesChip.root.isVisible = true

                setUpGroupBadging()
                if ((cleanedNote.isNullOrEmpty())) {
                    binding.groupNotesChip.textAction.text = getString(R.string.add_group_notes)
                    binding.groupNotesChip.button.strokeColor =
                        MaterialColors.getColor(binding.groupNotesChip.button, R.attr.colorPrimary)
                    binding.groupNotesChip.textAction.isVisible = true
                } else {
                    if (binding.root.context.resources.configuration.fontScale > 1.25f) {
                        binding.groupNotesChip.textAction.text = getString(R.string.see_group_notes)
                        binding.groupNotesChip.textAction.isVisible = true
                        binding.groupNotesChip.textReadMore.isVisible = false

                    } else {
                        binding.groupNotesChip.textAction.isVisible = false
                        binding.groupNotesChip.textNote.text = cleanedNote
                        // Posted so the TextView has a layout, which stays null until measured.
                        // The isAdded check guards binding after a possible detach.
                        binding.groupNotesChip.textNote.post {
                            if (isAdded) {
                                binding.groupNotesChip.textNote.layout?.let { layout ->
                                    val lineCount = layout.lineCount
                                    val requiredLineCount = 2
                                    var ellipsisCount = 0
                                    // Only a note that fills exactly two lines is checked, on its
                                    // second line, index 1. Example: two lines with 15 characters
                                    // cut from line two give ellipsisCount 15, so read more shows;
                                    // a one-line note keeps 0.
                                    if (lineCount == requiredLineCount) {
                                        ellipsisCount = layout.getEllipsisCount(requiredLineCount - 1)
                                    }

                                    val isEllipsized = ellipsisCount > 0
                                    showReadMore(isEllipsized = isEllipsized, cleanedNote = cleanedNote)

                                }

                            }
                        }

                    }

                }
                // The tap records whether the unread badge was showing. An empty whiteboard opens
                // the notes editor directly, while an existing note opens the read-only overlay.
                binding.groupNotesChip.root.setOnClickListenerWithThrottle {

                    val readCount =
                        if (binding.groupNotesChip.groupNotesBadge.isVisible) {
                            "badged"
                        } else {
                            "not_badged"
                        }

                    logEvent(TrackingEvent("Group: group notes chip tapped")) { setStatus(readCount) }

                    if (group?.whiteboard.isNullOrEmpty())
                        navigation.push(GroupNotesNavigationKey(groupId = group!!.groupId))
                    else
                        launchGroupNotesOverlay()
                }

            } else {
                binding.groupNotesChip.root.isVisible = false
            }
        }
    }

    /**
     * An ellipsized preview has emojis stripped and a gradient applied. The gradient holds one
     * color whose alpha falls from opaque to fully transparent across stops 0 to 0.7, and read
     * more is revealed. A preview that fits gets back the full note in solid gray, without read
     * more.
     */
    private fun showReadMore(isEllipsized: Boolean, cleanedNote: String) {
        if (isEllipsized) {
            val colors = intArrayOf(
                Color.parseColor("#FFE6E8EE"),
                Color.parseColor("#BFE6E8EE"),
                Color.parseColor("#80E6E8EE"),
                Color.parseColor("#00E6E8EE")
            )
            val positions = floatArrayOf(0.0f, 0.4f, 0.5f, 0.7f)
            binding.groupNotesChip.textNote.text = binding.groupNotesChip.textNote.removeEmojis()
            binding.groupNotesChip.textNote.applyGradientToText(colors, positions)
            binding.groupNotesChip.textReadMore.isVisible = true
        } else {
            binding.groupNotesChip.textNote.text = cleanedNote
            binding.groupNotesChip.textNote.setSolidColorToText(resources.getColor(R.color.palette_gray_90, null))
            binding.groupNotesChip.textReadMore.isVisible = false

        }
    }

    private fun launchGroupNotesOverlay() {

        // The last editor's name is null when that person is not found. The lock version is saved
        // before presenting, so the badge check finds it matching and clears the badge once the
        // overlay closes.
        group?.also {
            val lastWhiteboardUser =
                dataManager.getPersonForServerId(it.whiteboardUpdatedBy)?.firstNameAndLastInitial
            val groupNoteData = GroupNoteData(
                message = it.whiteboard,
                editedBy = lastWhiteboardUser,
                updatedAt = it.whiteboardUpdatedAt
            )

            // Prefs hold a groupId-to-lock-version map serialized as one string; an empty string
            // parses to an empty map.
            val data = PrefsUtils.stringToHashMapLongInt(prefs.groupNotesLockVersion().getOr(""))
            data[it.groupId] = it.whiteboardLockVersion
            prefs.edit().groupNotesLockVersion()
                .put(PrefsUtils.hashMapLongIntToString(data)).apply()
            groupNotesChipResult.present(GroupNotesOverLayNavigationKey(noteData = groupNoteData))
        }

    }

    /**
     * The badge shows only when the note is non-empty, was last edited by someone other than the
     * current user, and the stored map is empty or holds a different version for this group. A
     * group with no entry reads null, which does not match a non-null version. Example: stored {5:
     * 3} with group 5 at version 4 shows the badge; at version 3 it does not.
     */
    private fun setUpGroupBadging() {
        val data = PrefsUtils.stringToHashMapLongInt(prefs.groupNotesLockVersion().getOr(""))

        val isNewNote = group?.let { group ->
            val whiteBoardText = group.whiteboard

            if (!whiteBoardText.isNullOrEmpty() && (group.whiteboardUpdatedBy != dataManager.getCurrentUser()?.personId)) {
                val apiLockVersion = group.whiteboardLockVersion

                data[group.groupId].let { localGroupLockVersion ->
                    val groupNoteUnread =
                        data.isEmpty() || apiLockVersion != localGroupLockVersion
                    groupNoteUnread
                }
            } else false
        } ?: false

        binding.groupNotesChip.groupNotesBadge.isVisible = isNewNote
    }

    /**
     * Invalidating the menu re-runs onPrepareMenu, so search visibility follows feature changes
     * before the group reloads.
     */
    fun updateData() {
        binding.toolbar.invalidateMenu()
        refreshGroup()
    }


    /**
     * Removing the delegate here pairs with the add in onResume, so store updates stop while the
     * screen is not in front.
     */
    override fun onPause() {
        super.onPause()

        if (initialGroupLoadInProgress) {
            hideLoadingView()
        }

        dataManager.removeDelegate(dataDelegate)
    }

    /**
     * The delegate is added before the refresh, so changes made while paused are picked up by this
     * reload and later ones by the delegate.
     */
    override fun onResume() {
        super.onResume()
        dataManager.addDelegate(dataDelegate)

        refreshGroup()
    }

    /**
     * Only requests access. The conversion itself starts from showConvertCurrenciesAlert's OK
     * button.
     */
    private fun convertCurrencies() {
        logEvent(TrackingEvent("Pro: convert expenses tapped"))
        featureAdViewModel.accessFeature("currency_conversion")

    }

    /**
     * Runs on IO with a freshly read group. The Boolean result of the conversion decides whether
     * handleUpdate shows an error.
     */
    private fun runConvertCurrencies(currencyCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            dataManager.getGroupForLocalId(navigation.key.groupId)?.let {
                handleUpdate(dataManager.convertGroupToCurrency(it, currencyCode))
            }
        }
    }

    /**
     * Uses viewLifecycleOwnerLiveData, whose value is null once the view is destroyed, so nothing
     * runs then. viewLifecycleOwner would throw in that case.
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
     * At most one loading view at a time. The null check runs immediately, but the view is added
     * only when resumed, after the LoadingView helper's own delay.
     */
    private fun showLoadingView(text: String?) {
        if (loadingView != null) {
            return
        }

        viewLifecycleOwner.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.rootView, text)
        }
    }

    /**
     * Deferred until resumed. Clearing the field lets the next showLoadingView add a new view.
     */
    private fun hideLoadingView() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }


    /**
     * The non-group view hides the chip row. For a real group, old chips are replaced with freshly
     * built ones and the Flow helper is pointed at their ids. chipLayouts stays null when there
     * are no chips, so the offset listener then changes only the title and header alpha.
     */
    private fun configureHeaderWithChipsIfNecessary() {
        var chipLayouts: ConstraintLayout? = null

        with(binding) {

            if (navigation.key.groupId == 0L) {
                groupChipLayout.isVisible = false
            } else {

                val chips: List<LinearLayout> = getChips(navigation.key.groupId)

                if (chips.isNotEmpty()) {
                    val constraintSet = groupChipLayout
                    chipLayouts = constraintSet

                    val flow = flow

                    val associatedLayouts = constraintSet.children.filterIsInstance<LinearLayout>().toList()

                    // Only LinearLayout children are removed, so the Flow helper and any other
                    // views stay and repeated refreshes do not duplicate chips.
                    associatedLayouts.forEach { constraintSet.removeView(it) }

                    val newChips: List<View> = chips.onEach {
                        constraintSet.addView(it)
                    }

                    // Flow arranges views by id, which is why getChips gives every chip an id.
                    flow.referencedIds =
                        newChips.map { it.id }.toList().toIntArray()

                    // A combined scale above 1.0 lets the chips wrap onto more rows; otherwise
                    // they stay on a single row.
                    val flowWrapMode = if (screenDensityFontScale > 1.0f) {
                        Flow.WRAP_CHAIN //  1
                    } else {
                        Flow.WRAP_NONE // 0
                    }
                    flow.setWrapMode(flowWrapMode)
                    flow.requestLayout()
                    constraintSet.isVisible = true

                }
            }

            val fragment = this@GroupScreenFragment

            // Removes the previous listener before adding the new one, so each refresh leaves
            // exactly one listener bound to the current chipLayouts.
            appBarOffsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
            appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                configureHeaderWithChipsIfNecessaryOffset(chipLayouts, fragment, appBarLayout, i)
            }
            binding.appBar.addOnOffsetChangedListener(appBarOffsetListener)
        }

        setUpGroupNotes()

    }

    /**
     * i is the app bar offset: 0 when fully expanded, down to -totalScrollRange when collapsed.
     * Fully collapsed hides the chips and shows the toolbar title; any other position does the
     * reverse.
     */
    private fun configureHeaderWithChipsIfNecessaryOffset(
        chipLayouts: ConstraintLayout?,
        fragment: GroupScreenFragment,
        appBarLayout: AppBarLayout,
        i: Int
    ) {
        val seekPosition = abs(i)
        if (seekPosition == appBarLayout.totalScrollRange) {
            chipLayouts?.run {
                if (this.isVisible) {
                    this.isVisible = false
                }
            }
            fragment.binding.titleLabel.alpha = 1f
            fragment.binding.titleLabel.text = group?.name
        } else {
            chipLayouts?.run {
                if (!this.isVisible) {
                    this.isVisible = true
                }
            }

            if (fragment.binding.titleLabel.alpha != 0f) {
                fragment.binding.titleLabel.alpha = 0f
            }
        }
        // The header fades linearly with scroll. Example: range 400 and i = -100 give alpha 0.75;
        // i = -400 gives 0.
        val alpha = 1 - (abs(i).toFloat() / (appBarLayout.totalScrollRange).toFloat())
        fragment.binding.groupHeaderContentContainer.alpha = (alpha)
    }


    /**
     * The current user's currency code is used, falling back to "USD" when there is no user or no
     * code. OK logs, shows loading and starts the conversion; cancel does nothing.
     */
    fun showConvertCurrenciesAlert() {
        val currencyCode = dataManager.getCurrentUser()?.currencyCode ?: "USD"
        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.convert_to_CURRENCY, currencyCode))
            message(text = getString(R.string.group_currency_conversion_confirmation, currencyCode))
            positiveButton(R.string.ok, click = {
                logEvent(TrackingEvent("Pro: convert expenses confirmed"))
                showLoadingView(null)
                runConvertCurrencies(currencyCode)
            })
            negativeButton(R.string.cancel_button)
        }
    }

    // MARK Overflow menu actions
    private fun settingsAction() {
        val trackingEventName = "Nav: group settings tapped"

        // Settings run through loadSettings, so the same transition override and close-on-true
        // result apply as for the members chip.
        logEvent(TrackingEvent(trackingEventName))
        loadSettings()
    }

    /**
     * A status exists only for a trip group with no attached pro pass whose redeem button is
     * visible. It is handled in order: an ad url opens the web view, alert info shows a dialog,
     * and otherwise a pro pass id opens the redemption half sheet.
     */
    private fun handleTripPassAction() {
        val tripPassAttached =
            getRedeemProPassFeatureStatus() != null

        if (tripPassAttached) {
            getRedeemProPassFeatureStatus()?.let { featureStatus ->
                logEvent(TrackingEvent("Pro pass: carousel button tapped")) {
                    setStatus(featureStatus.title?.lowercase())
                }

                when {
                    !featureStatus.adUrl.isNullOrBlank() -> {
                        // The web view's result returns through webViewResult, which may go on to
                        // the redemption half sheet.
                        webViewResult.push(
                            WebViewNavigationKey(
                                source = WebViewSource.Url(featureStatus.adUrl ?: SUBSCRIPTIONS),
                                initialLoadErrorInt = R.string.zenrilor_pro_general_offline_message,
                            )
                        )

                    }

                    featureStatus.alertDialogInfo != null -> {

                        featureStatus.alertDialogInfo?.let { alertDialog ->

                            val positiveButtonInfo = alertDialog.buttons[0]
                            // Buttons map by position: the first fills the positive slot, the
                            // second the negative slot, and the third the neutral slot, used only
                            // when there are exactly three. buttons[0] requires at least one
                            // button.
                            val neutralButtonInfo = if (alertDialog.buttons.size > 1)
                                alertDialog.buttons[1] else null
                            val negativeButtonInfo = if (alertDialog.buttons.size == 3)
                                alertDialog.buttons[2] else null

                            MaterialDialog(requireContext()).show {
                                title(null, (alertDialog.title?.resolve(requireContext())
                                    ?: getString(R.string.error)).toString())
                                message(
                                    text = alertDialog.errorMessage?.resolve(requireContext())
                                )
                                // Only the first button logs the dialog's tracking event; the
                                // other two just dismiss.
                                positiveButton(
                                    res = null,
                                    text = positiveButtonInfo.text?.resolve(requireContext()),
                                    click = getDialogButtonCallback(
                                        positiveButtonInfo,
                                        TrackingEvent(alertDialog.trackingEventName)
                                    )
                                )
                                neutralButtonInfo?.let { nonNullableInfo ->
                                    negativeButton(
                                        res = null,
                                        text = nonNullableInfo.text?.resolve(requireContext()),
                                        click = getDialogButtonCallback(
                                            nonNullableInfo,
                                            trackingEvent = null
                                        )
                                    )
                                }
                                negativeButtonInfo?.let { nonNullableInfo ->
                                    neutralButton(
                                        res = null,
                                        text = nonNullableInfo.text?.resolve(requireContext()),
                                        click = getDialogButtonCallback(
                                            nonNullableInfo,
                                            trackingEvent = null
                                        )
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        featureStatus.proPassId?.let {
                            launchProPassRedemptionHalfSheet(it)
                        }
                    }

                }
            }
        }
    }

    /**
     * Every button callback dismisses the dialog and then logs the event if one was given; nothing
     * in the button info is used beyond its text.
     */
    private fun getDialogButtonCallback(
        button: AlertDialogInfo.ButtonInfo,
        trackingEvent: TrackingEvent?
    ): (dialog: MaterialDialog) -> Unit =
        { dialog: MaterialDialog ->
            dialog.dismiss()

            trackingEvent?.let {
                logEvent(it)
            }
        }


    /**
     * Chip data with no chip is skipped. Chips without an id get a generated one, and each chip is
     * cast to LinearLayout, which configureHeaderWithChipsIfNecessary relies on when clearing old
     * chips.
     */
    private fun getChips(groupId: Long): List<LinearLayout> {
        val chipFactory = GroupHeaderChip(requireContext())
        val groupHeaderChipData = groupHeaderChipFactory.getGroupHeaderChipDataList(groupId)

        val chipsList = mutableListOf<LinearLayout>()
        if (groupHeaderChipData.isNotEmpty()) {
            groupHeaderChipData.forEach { data ->
                val chipData = chipFactory.createHeaderChip(data, binding.groupChipLayout) {
                    performChipAction(it)
                }
                chipData?.chip?.let {
                    if (it.id == View.NO_ID) it.id = View.generateViewId()
                    chipsList.add(it as LinearLayout)
                }
            }
        }
        return chipsList
    }

    /**
     * Read anew on each call, so the chip's visibility and note follow the factory's current data
     * for this group.
     */
    private fun getGroupNoteData(): GroupNotesChipData =
        groupHeaderChipFactory.hasGroupNotesChip(
            groupId = navigation.key.groupId
        )

    /**
     * group!! requires a loaded group. The feature status is returned only for a trip without an
     * attached pro pass whose redeem button is visible, and null in every other case.
     */
    private fun getRedeemProPassFeatureStatus(): GroupRedeemProPassCarouselButtonFeatureStatus? {
        val redeemTripPass =
            featureAvailability.getGroupRedeemProPassCarouselButtonFeature(group!!.groupId)

        return if (group?.type == Group.Type.TRIP && group?.attachedProPass == null && redeemTripPass.visible) {
            redeemTripPass
        } else null
    }

    /**
     * Looks up the pass by id among the available pro passes; if none matches, nothing is shown.
     * The tracking context's fromScreen is replaced with ORIGIN.
     */
    private fun launchProPassRedemptionHalfSheet(proPassId: String) {
        val trackingContext = trackingContext.copyWithNewValues(fromScreen = ORIGIN)
        featureAvailability.getProPasses()?.firstOrNull { it.id == proPassId }
            ?.let { actualProPass ->
                proPassActivationResult.present(
                    ProPassActivationNavigationKey(
                        proPassData = actualProPass,
                        groupId = group!!.groupId,
                        trackingContext = trackingContext
                    )
                )
            }
    }


    /**
     * File manager callback at export start, showing a loading view with the spreadsheet message.
     */
    override fun startDownload() {
        showLoadingView(getString(R.string.generating_spreadsheet))
    }

    /**
     * Any fallback action string starts settle up with a newly generated guid.
     */
    override fun handlePromotionModuleFallbackAction(action: String) {
        settleUpButton()
    }

    companion object {

        /**
         * ORIGIN is the fromScreen of the redemption half sheet; SUBSCRIPTIONS is the web view url
         * used when adUrl is null.
         */
        private const val ORIGIN = "Pro pass"
        private const val SUBSCRIPTIONS = "subscriptions"


    }
}
