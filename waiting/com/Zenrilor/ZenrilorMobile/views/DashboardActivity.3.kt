package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.topPrimaryNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.getNavigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity :
    AppCompatActivity(),
    View.OnScrollChangeListener,
    NavigationRequestHandler.Navigator {

    internal lateinit var binding: ActivityDashboardLayoutBinding

    private var loadingView: LoadingView? = null

    /**
     * All tabs share one container and are told apart by containerTagForRestore. The activity
     * tab's key is read from the view model on every call.
     */
    internal fun getTabConfigurations(): Map<Int, TabConfiguration> =
        mapOf(
            POSITION_TAB_GROUPS to
                TabConfiguration(
                    containerId = R.id.fragmentContainer,
                    rootNavigationKey = BalancesOverviewNavigationKey(entityType = BalanceEntityType.GROUPS),
                    containerTagForRestore = "groupsContainer",
                    ),
            POSITION_TAB_FRIENDS to
                TabConfiguration(
                    containerId = R.id.fragmentContainer,
                    rootNavigationKey = BalancesOverviewNavigationKey(entityType = BalanceEntityType.FRIENDS),
                    containerTagForRestore = "friendsContainer",
                    ),
            POSITION_TAB_ACTIVITY to
                TabConfiguration(
                    containerId = R.id.fragmentContainer,
                    rootNavigationKey = activityTabViewModel.getActivityFragmentNavigationKey(),
                    containerTagForRestore = "activityContainer",
                    ),
            POSITION_TAB_ACCOUNT to
                TabConfiguration(
                    containerId = R.id.fragmentContainer,
                    rootNavigationKey = AccountNavigationKey(),
                    containerTagForRestore = "accountContainer",
                    ),
        )

    /**
     * The SharedViewModel for uploading images.
     */
    internal val uploadImageViewModel: UploadImageViewModel by viewModels()

    private val walletButtonViewModel: DashboardWalletButtonViewModel by viewModels()

    internal lateinit var prefs: Prefs_

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    private lateinit var pushNotificationPermissionRequest: PermissionRequest

    /**
     * Cleared while the app switches tabs itself, so only user taps are logged.
     */
    private var shouldLogTabSelected = true

    // Sets up notifications once Google Play Services have been made available
    private val googlePlayServicesRequestIntentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                initializeNotifications()
            }
        }

    /**
     * Handling waits until the activity is resumed, so the upload flow never starts navigation
     * from a stopped activity.
     */
    private val imageCaptureResult by registerForNavigationResult<ImageCaptureResult> { result ->
        launchWhenResumed {
            handleReceiptUri(result.uri)
        }
    }

    /**
     * Picks the tab and detail screen for an expense. A missing expense opens the Activity tab
     * with no detail screen. A group match wins over a friend match.
     */
    private fun getStackForExpenseId(expenseLocalId: Long): Pair<Int, NavigationKey?> {
        val expense = dataManager.getExpenseForLocalId(expenseLocalId)
            ?: return Pair(POSITION_TAB_ACTIVITY, null)
        // A non-group expense with more than two shares uses group id 0. For example, shares for
        // me, A and B with no group id give GroupDetailNavigationKey(groupId = 0).
        val groupId = expense.groupId ?: if (expense.shares.size > 2) 0L else null
        // The friend is the first share that isn't the current user. For example, shares [me, Bob]
        // give Bob's id, and [Bob, me] also give Bob's id.
        val friendId = when {
            expense.shares.size > 1 -> (if (expense.shares[0].person == dataManager.currentUser) expense.shares[1] else expense.shares[0]).person.id
            expense.shares[0].person != dataManager.currentUser -> expense.shares[0].person.id
            else -> null
        }
        if (groupId != null) return Pair(POSITION_TAB_GROUPS, GroupDetailNavigationKey(groupId = groupId))
        if (friendId != null) return Pair(POSITION_TAB_FRIENDS, FriendshipDetailNavigationKey(friendId = friendId))
        return Pair(POSITION_TAB_ACTIVITY, null)
    }

    private fun handleIntentExtrasIfNecessary(intent: Intent): Intent {
        if (intent.hasExtra("type")) {
            showNotification(intent)
        }
        if (intent.hasExtra("tab_position")) {
            showScreenWithoutLoggingUserAction(intent.getIntExtra("tab_position", POSITION_TAB_GROUPS))
        }
        if (intent.hasExtra("friend_action_toast_message")) {
            val message = intent.getStringExtra("friend_action_toast_message")
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(
                    this,
                    message,
                    Toast.LENGTH_LONG,
                ).show()
                // Extras are removed once handled, so handling the same intent again doesn't
                // repeat the toast or navigation. The toast extra is kept when it is empty.
                intent.removeExtra("friend_action_toast_message")
            }
        }

        if (intent.hasExtra("applink_show_friend")) {
            dashboardActivityViewModel.updateFriendId(
                intent.getLongExtra("applink_show_friend", -1L),
            )
            intent.removeExtra("applink_show_friend")
        }
        if (intent.hasExtra("applink_show_group")) {
            dashboardActivityViewModel.updateGroupId(
                intent.getLongExtra("applink_show_group", -1L),
            )
            intent.removeExtra("applink_show_group")
        }
        if (intent.hasExtra("extra_navigion_request")) {
            // The typed getParcelableExtra overload is used only above API 33. Otherwise the
            // untyped result is cast with as?, which yields null for any other Parcelable.
            val request = if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra("extra_navigion_request", NavigationRequest::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("extra_navigion_request") as? NavigationRequest
            }
            intent.removeExtra("extra_navigion_request")
            navigationRequestHandler.handleNavigationRequest(this, request)
        }

        if (activityNavigation.instruction.extras.containsKey("extra_navigion_request")) {
            // A request stored on the navigation instruction: root tab requests switch the tab
            // once resumed, any other request goes to the navigation request handler.
            when (val request = activityNavigation.instruction.extras.get("extra_navigion_request")) {
                is RootTabRequest -> launchWhenResumed { showTab(request.key) }
                else -> navigationRequestHandler.handleNavigationRequest(
                    navigator = this, navigationRequest = request as NavigationRequest
                )
            }
            // Removed so the instruction's request runs once, even though this method can run
            // again for the same instruction.
            activityNavigation.instruction.extras.remove("extra_navigion_request")
        }
        return intent
    }

    internal fun handleReceiptUri(imageUri: Uri) {
        lifecycleScope.launch {
            uploadImageViewModel.setUri(imageUri)
            uploadImageViewModel.waitForReceiptReadyAndNavigateToAddExpense(
                fallbackExpense = AddExpenseArgs(
                    friend = dataManager.selectedUserFriend,
                    group = dataManager.getGroupForId(dashboardActivityViewModel.currentShowingGroupId.value),
                    currentUser = dataManager.currentUser,
                    associatedDataId = dashboardActivityViewModel.currentShowingGroupId.value
                        ?: dataManager.selectedUserFriend?.id,
                ),
                navigateFromActivity = this@DashboardActivity,
            )
        }
    }

    internal fun hideProgressBar() {
        // Safe to call from any thread. Clearing the field makes repeat calls no-ops.
        runOnUiThread {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun initializeNotifications() {
        // Check if Google Play Services are installed and start the registration process
        if (checkPlayServices()) {

            // Android 13 (Tiramisu) and above require a permission request for push notifications
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                // Before permission was needed retrieve and send the device push token now
                retrieveAndSendDevicePushTokenToServer()
                dashboardActivityViewModel.setAttemptPushTokenSubmission(true)
            } else {
                pushNotificationPermissionRequest = permissionRequestRegister.registerPushNotificationPermissionRequest(
                    this, fromScreen
                ) { _, result ->
                    if (result.shouldShowRationale) {
                        // No rationale is shown; the token is sent either way.
                    }
                    // Runs whatever the permission result is, so the token is submitted even when
                    // permission is denied.
                    retrieveAndSendDevicePushTokenToServer()
                    dashboardActivityViewModel.setAttemptPushTokenSubmission(true)
                }
                pushNotificationPermissionRequest.requestPermission()
            }

            // Clear the status bar of any SPWs notifications when the app opens
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.let {
                // A failure to clear notifications is recorded in Crashlytics and never stops
                // startup.
                try {
                    notificationManager.cancelAll()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * Starts the add expense flow for [navigationKey], going through the feature ad view model.
     */
    internal fun launchAddExpenseFlow(navigationKey: NavigationKey.SupportsPush.WithResult<AddExpenseResult>) {
        featureAdViewModel.accessFeature("add_expense", navigationKey)
    }

    /**
     * Load and parse any full page ad data, if it exists, into a map object with string keys.
     *
     * @return a Map of the [fullScreenAdData] prefs parsed into a map, or null if absent or unreadable
     */
    @Suppress("SwallowedException", "UseCheckOrError")
    private fun loadFullPageAdDataIfPresent(): Map<String, Any>? {
        // Returns null when the pref is absent or its JSON can't be read as a string-keyed map.
        if (prefs.fullScreenAdData().exists()) {
            val jsonStringMap = prefs.fullScreenAdData().get()
            try {
                return Utils.serverObjectMapper(null)
                    .readValue(jsonStringMap, object : TypeReference<Map<String, Any>>() {})
            } catch (exception: IOException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
        return null
    }

    internal fun logEvent(event: TrackingEvent) {
        event.fromScreen = fromScreen
        event.groupId = currentGroupId()
        event.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(currentLocalFriendId()))
        eventTracking.logEvent(event)
    }

    private fun logScreenSelectedEvent(@IdRes tabId: Int) {
        // Any id that isn't friends, groups or activity is logged as the account tab.
        val title = when (tabId) {
            POSITION_TAB_FRIENDS -> "Nav: friends root tapped"
            POSITION_TAB_GROUPS -> "Nav: groups root tapped"
            POSITION_TAB_ACTIVITY -> "Nav: activity root tapped"
            else -> "Nav: account root tapped"
        }
        // When false, tab changes made by the app itself are not tracked as user taps.
        if (shouldLogTabSelected) {
            logEvent(TrackingEvent(title))
        }
    }

    // Marks the active tab's notifications as read
    private fun markNotificationRead() {
        launchWhenResumed {
            dataManager.currentUser?.personId?.let {
                activityTabViewModel.updateNotificationsRead()
            }
        }
    }

    internal suspend fun navigateForward(key: NavigationKey) {
        // On a root screen the key is pushed onto the current tab's stack root. Otherwise it goes
        // onto the top fragment's handle. If no handle is found, nothing happens.
        if (activeTabIsShowingRootScreen()) {
            navigateOnTabStackRoot(binding.bottomNavBar.selectedItemId, key)
        } else {
            supportFragmentManager.primaryNavigationFragment?.topPrimaryNavigationFragment()?.getNavigationHandle()?.pushOrPresent(key)
        }
    }

    internal suspend fun navigateOnTabStackRoot(@IdRes tabId: Int, key: NavigationKey, vararg childKeys: NavigationKey) {
        // Runs on Main because it changes the nav bar and fragment manager.
        withContext(Dispatchers.Main) {
            binding.bottomNavBar.selectedItemId = tabId
            // Flushes the tab switch so primaryNavigationFragment is the newly selected tab before
            // pushing.
            supportFragmentManager.executePendingTransactions()
            val navigationHandle = supportFragmentManager.primaryNavigationFragment
                ?.topPrimaryNavigationFragment()
                ?.getNavigationHandle()
                ?: return@withContext
            navigationHandle.pushOrPresent(key)
            // Child keys are pushed in order, above key.
            childKeys.forEach { navigationHandle.pushOrPresent(it) }
        }
    }

    // Shows the group requested through a push or applink, then clears the request
    private fun onGroupIdUpdated(groupId: Long?) {
        // Null means no pending request. The id is reset to null after showing, so a later
        // emission doesn't reopen the screen.
        if (groupId != null) {
            showScreenWithoutLoggingUserAction(POSITION_TAB_GROUPS)
            showGroupViaPushOrApplink(groupId, null)
            dashboardActivityViewModel.updateGroupId(null)
        }
    }

    // Shows the friend requested through a push or applink, then clears the request
    private fun onFriendIdUpdated(friendId: Long?) {
        if (friendId != null) {
            showScreenWithoutLoggingUserAction(POSITION_TAB_FRIENDS)
            showFriendViaPushOrApplink(friendId)
            dashboardActivityViewModel.updateFriendId(null)
        }
    }

    companion object {
        /**
         * These are bottom nav item ids. They serve both as getTabConfigurations keys and as
         * values for bottomNavBar.selectedItemId.
         */
        private val POSITION_TAB_GROUPS = R.id.tab_groups_root
        private val POSITION_TAB_FRIENDS = R.id.tab_friends_root
        private val POSITION_TAB_ACTIVITY = R.id.tab_activity_root
        private val POSITION_TAB_ACCOUNT = R.id.tab_account_root
    }
}
