package com.Zenrilor.ZenrilorMobile.views

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RecentPaymentRequestsProvider
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.keyboard.SmoothContentResizer
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.EventType
import com.Zenrilor.ZenrilorMobile.tracking.TrackedScreen
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.material.transition.platform.MaterialFadeThrough
import dev.zalvator.annotations.NavigationDestination
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Dashboard host with the bottom tab bar. Tab changes go through the view model, and the last
 * picked tab is stored in prefs so a fresh start reopens it.
 */
@NavigationDestination(key = DashboardNavigationKey::class)
class DashboardActivity : AppCompatActivity(), View.OnScrollChangeListener, NavigationRequestHandler.Navigator {

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var activityViewModelFactory: ActivityViewModel.Factory

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery

    private lateinit var binding: ActivityDashboardLayoutBinding

    private lateinit var prefs: Prefs_

    private var dataDelegate: IZenrilorDataUpdates? = null

    private var loadingView: LoadingView? = null

    /**
     * Recomputes the account tab badge when the local "update_account_tab_badge_event" broadcast
     * arrives. It is only registered between onResume and onPause, so onResume recomputes the
     * badge for anything missed while paused.
     */
    private val accountTabBadgeUpdateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dashboardActivityViewModel.updateShowAccountTabBadge(
                UIUtilities.shouldShowAccountTabBadges(
                    fundingSourceRepository.activeBankOrDebitFundingSource.value,
                    featureAvailability,
                    prefs
                )
            )
        }
    }

    private val onNavigationItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        if (!item.isChecked || loadingView != null) {
            when (item.itemId) {
                R.id.nav_groups_mug -> dashboardActivityViewModel.updateActiveDashboardTab(EventType.VIEW_ALL_GROUPS, TrackedScreen.GROUP_LIST_FROM_DASHBOARD)

                R.id.nav_friends_mug -> dashboardActivityViewModel.updateActiveDashboardTab(EventType.VIEW_FRIEND_LIST, TrackedScreen.FRIELD_LIST_FROM_DASHBOARD)

                R.id.nav_account_mug -> dashboardActivityViewModel.updateActiveDashboardTab(EventType.ACCOUNT_SCREEN_VIEWED, TrackedScreen.ACCOUNT_SCREEN)

                R.id.nav_activity -> dashboardActivityViewModel.updateActiveDashboardTab(EventType.ACTIVITY_SCREEN_VIEWED, TrackedScreen.ACTIVITY_SCREEN)
            }

            // The stored item id is what the first-load observer restores on the next fresh start.
            prefs.edit()
                .userTabState()
                .put(item.itemId)
                .apply()
        } else {
            if (item.isChecked) {
                when (item.itemId) {
                    R.id.nav_activity -> dashboardActivityViewModel.onScrollToTop.emit()
                    R.id.nav_groups_mug -> dashboardActivityViewModel.onScrollToTop.emit()
                    R.id.nav_friends_mug -> dashboardActivityViewModel.onScrollToTop.emit()
                    R.id.nav_account_mug -> dashboardActivityViewModel.onScrollToTop.emit()
                }
            }
        }
        // Returning true lets the bar mark the item as selected.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features and transitions must be set before content is added, so this block runs
        // ahead of setContentView. The status and navigation bar backgrounds are excluded so they
        // don't fade with the content.
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        window.sharedElementsUseOverlay = true
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val transition: Transition = MaterialFadeThrough()
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        window.enterTransition = transition
        window.allowEnterTransitionOverlap = true
        // injection has to happen before super.onCreate
        Injector.get().inject(this)
        super.onCreate(savedInstanceState)
        prefs = Injector.get().prefs()
        binding = ActivityDashboardLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SmoothContentResizer.listen(this, this)

        dashboardActivityViewModel.groupId.observe(this) { groupId ->
            if (groupId != null) {
                showScreenWithoutLoggingUserAction(POSITION_TAB_GROUPS)
            }
        }
        dashboardActivityViewModel.friendId.observe(this) { friendId ->
            if (friendId != null) {
                showScreenWithoutLoggingUserAction(POSITION_TAB_FRIENDS)
            }
        }
        dashboardActivityViewModel.showAccountTabBadge.observe(this) { showBadge ->
            if (showBadge == true) {
                binding.bottomNavBar.getOrCreateBadge(POSITION_TAB_ACCOUNT)
            } else {
                binding.bottomNavBar.removeBadge(POSITION_TAB_ACCOUNT)
            }
        }
        dashboardActivityViewModel.firstLoad.observe(this) { firstLoad ->
            if (firstLoad == true) {
                // Reopens the saved tab, falling back to groups. The stored value is a menu item
                // id, not an index.
                showScreenWithoutLoggingUserAction(prefs.userTabState().getOr(POSITION_TAB_GROUPS))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        dataDelegate = IZenrilorDataUpdates { }
        // The delegate is kept in a field so the same instance can be removed in onDestroy.
        dataManager.addDelegate(dataDelegate)

        binding.bottomNavBar.setOnItemSelectedListener(onNavigationItemSelectedListener)
        binding.fab.setOnClickListenerWithThrottle { }
        binding.scanFab.setOnClickListenerWithThrottle { }

        initializeNotifications()
        // firstLoad is true only on a fresh create, so a recreated activity keeps its current tab
        // instead of jumping to the saved one.
        dashboardActivityViewModel.updateFirstLoad(savedInstanceState == null)

        featureAdViewModel.featureAdResult.observe(this) { }
    }

    override fun onDestroy() {
        dataManager.removeDelegate(dataDelegate)
        // With -1 stored, the next resume computes now - (-1), which is past 10 hours, so the push
        // token is sent again.
        prefs.edit().pushTokenSubmissionTime().put(-1L).apply()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the processed intent so later reads of intent see it instead of the original.
        setIntent(handleIntentExtrasIfNecessary(intent))
    }

    override fun onPause() {
        super.onPause()
        dataManager.removeFullScreenAdDataListener { showFullScreenAd(it) }
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(accountTabBadgeUpdateBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Reselecting the tab that is already shown scrolls it to the top.
        binding.bottomNavBar.setOnItemReselectedListener { item ->
            when (item.itemId) {
                R.id.nav_activity -> dashboardActivityViewModel.onScrollToTop.emit()
                R.id.nav_groups_mug -> dashboardActivityViewModel.onScrollToTop.emit()
                R.id.nav_friends_mug -> dashboardActivityViewModel.onScrollToTop.emit()
                R.id.nav_account_mug -> dashboardActivityViewModel.onScrollToTop.emit()
            }
        }

        val fundingSource = fundingSourceRepository.activeBankOrDebitFundingSource.value
        val shouldShowAccountTabBadges = UIUtilities.shouldShowAccountTabBadges(
            fundingSource,
            featureAvailability,
            prefs
        )
        dashboardActivityViewModel.updateShowAccountTabBadge(shouldShowAccountTabBadges)

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()


        SWMessagingService.clearActiveNotifications()

        // Extras are handled once per view model, so a rotation does not replay them.
        if (dashboardActivityViewModel.handledExtras.value == false) {
            dashboardActivityViewModel.markExtrasHandled()
            handleIntentExtrasIfNecessary(intent)
        }

        dataManager.addFullScreenAdDataListener { showFullScreenAd(it) }

        // Shows ad data that was already loaded before the listener was attached.
        loadFullPageAdDataIfPresent()?.also { data ->
            showFullScreenAd(data)
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                accountTabBadgeUpdateBroadcastReceiver,
                IntentFilter("update_account_tab_badge_event")
            )

        lifecycleScope.launch {
            RecentImportedTransactionsProvider.preWarmCache()
            RecentPaymentRequestsProvider.preWarmCache(getRecentPaymentRequestsQuery)
        }


        // retry uploading a push token if we haven't done it in 10 hours
        if (dashboardActivityViewModel.attemptPushTokenSubmission) {
            val elapsedTime = System.currentTimeMillis() - prefs.pushTokenSubmissionTime().getOr(-1L)
            // 1000 * 60 * 60 * 10 = 36,000,000 ms, which is 10 hours. This fits in an Int.
            if (elapsedTime >= 1000 * 60 * 60 * 10) {
                retrieveAndSendDevicePushTokenToServer()
            }
        }
    }

    // Handles a back press on a root tab: goes to the home tab first, then finishes.
    fun onRootTabBackPressed() {
        val loadingViewIsStillShowing = loadingView != null
        // Back presses are ignored while the loading view is shown.
        if (loadingViewIsStillShowing) return

        // Groups is home if the user has groups or has no non-group expenses; otherwise friends is
        // home.
        val sendTheUserHome = (dataManager.hasGroups() || !dataManager.hasNonGroupExpenses(false))

        val homeTab = if (sendTheUserHome) POSITION_TAB_GROUPS else POSITION_TAB_FRIENDS
        // The constants are menu item ids, so they compare directly with selectedItemId.
        val userIsOnHomeTabAlready = binding.bottomNavBar.selectedItemId == homeTab
        if (userIsOnHomeTabAlready) {
            finish()
        } else {
            showScreenWithoutLoggingUserAction(homeTab)
        }
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // scrollY grows downward. Equal values count as not scrolling down, so the FAB extends.
        val scrollingDown = scrollY > oldScrollY
        toggleExtendedFabView(shouldCollapse = scrollingDown)
    }

    override fun onStop() {
        // Saves the tab before super.onStop.
        saveUserTabStateIfNecessary()
        super.onStop()
    }

    fun returnHome() {
        binding.bottomNavBar.selectedItemId = POSITION_TAB_GROUPS
    }

    /**
     * These hold menu item ids, not positions, despite the names.
     */
    companion object {
        val POSITION_TAB_ACTIVITY = R.id.nav_activity
        val POSITION_TAB_GROUPS = R.id.nav_groups_mug
        val POSITION_TAB_FRIENDS = R.id.nav_friends_mug
        val POSITION_TAB_ACCOUNT = R.id.nav_account_mug
    }
}
