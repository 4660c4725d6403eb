package com.Zenrilor.ZenrilorMobile.views

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.SelectedTabState
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpAction
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpPaymentExpenseData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.fragment.container.navigationContainer
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(
    key = DashboardNavigationKey::class
)
class DashboardActivity : AppCompatActivity(), View.OnScrollChangeListener, NavigationRequestHandler.Navigator {
    companion object {
        /**
         * These are bottom navigation menu item IDs, not tab indices. They are compared against
         * selectedItemId.
         */
        val POSITION_TAB_GROUPS = R.id.group_root_list
        val POSITION_TAB_FRIENDS = R.id.friend_root_list
        val POSITION_TAB_ACTIVITY = R.id.activity_root_list
        val POSITION_TAB_ACCOUNT = R.id.account_root_list
    }

    internal val activityNavigation by navigationHandle<DashboardNavigationKey>()
    private val selectedTabState: SelectedTabState by viewModels()

    private val featureAdViewModel: FeatureAdViewModel by viewModels { featureAdViewModelFactory(this) }

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Navigation result channels are property delegates, so they are registered while the activity
     * is being created.
     */
    internal val addExpenseResult by registerForNavigationResult<AddExpenseResult> { result ->
        addExpenseResultCallback(result)
    }
    internal val imageCaptureResult by registerForNavigationResult<ImageCaptureResult> { result ->
        handleImageCaptureResult(this@DashboardActivity, result)
    }
    internal val pickGroupResult by registerForNavigationResult<Long> { result ->
        pickGroupResultCallback(this, result)
    }
    internal val scanReceiptOptionsResult by registerForNavigationResult<ScanReceiptOption> { result ->
        handleScanReceiptOptionResult(this@DashboardActivity, result)
    }
    private val expenseGroupSpeedBumpResult by registerForNavigationResult<SpeedBumpResultState> { result ->
        expenseGroupSpeedBumpResultCallback(result)
    }
    /**
     * Registered at construction because activity result launchers must be registered before the
     * activity is started. The result itself is ignored.
     */
    private val googlePlayServicesRequestIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    internal lateinit var binding: ActivityDashboardLayoutBinding
    /**
     * Bound to the main looper, so delayed snackbar posts run on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * When the container's backstack empties, the Groups tab is selected instead. Returning true
     * reports that case as handled.
     */
    private val rootContainer by navigationContainer(
        R.id.zenrilor_fragment_container,
        emptyBackstackFallback = {
            binding.bottomNavBar.selectedItemId = POSITION_TAB_GROUPS
            true
        }
    )

    /**
     * Null when the selected item has no tab configuration or its container fragment is not in the
     * fragment manager.
     */
    internal val activeScreen: Fragment?
        get() {
            val tab = tabConfigurations[binding.bottomNavBar.selectedItemId]

            return tab?.let {
                supportFragmentManager.findFragmentByTag(it.containerTag)
            }
        }

    /**
     * Tracking name of the selected tab. "unknown" for any item that is not one of the four tabs.
     */
    internal val fromScreen: String
        get() {
            return when (binding.bottomNavBar.selectedItemId) {
                POSITION_TAB_ACTIVITY -> {
                    "recent_activity"
                }
                POSITION_TAB_FRIENDS -> {
                    "friends_root"
                }
                POSITION_TAB_GROUPS -> {
                    "groups_root"
                }
                POSITION_TAB_ACCOUNT -> {
                    "account_root"
                }
                else -> {
                    "unknown"
                }
            }
        }

    //region Navigation Actions

    private fun addExpense() {
        // One GUID is shared by the tracking event, the speed bump check and the
        // AddExpenseNavigationKey, so the events and the expense can be matched up.
        val expenseGuid = UUID.randomUUID().toString()
        val addExpenseEvent = TrackingEvent("Expense: add expense tapped").setIsOneGroupUser(dataManager.oneGroupModeEnabled()).setExpenseGuid(expenseGuid)

        val friendId = currentLocalFriendId()
        val groupId = currentGroupId()
        // The friend context wins when both IDs are present. The event is only tagged with a group
        // when no friendship screen is in the chain.
        when {
            friendId != null -> {
                addExpenseEvent.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(friendId))
                addExpenseEvent.setFromScreen("friendship")
                eventTracking.logEvent(addExpenseEvent)
            }

            groupId != null -> {
                addExpenseEvent.setGroupId(groupId)
                addExpenseEvent.setFromScreen("group")
                eventTracking.logEvent(addExpenseEvent)
            }

            else -> {
                logEvent(addExpenseEvent)
            }
        }

        // Check for group speed bump
        groupSpeedBumpDataFactory.hasGroupExpenseSpeedBump(groupId, expenseGuid)?.let {
            expenseGroupSpeedBumpResult.present(GroupSpeedBumpAlertNavigationKey(speedBumpData = it))
        } ?: run {
            // no speed bump, continue add expense flow
            launchAddExpenseFlow(
                AddExpenseNavigationKey(
                    expenseGuid = expenseGuid,
                    localGroupId = groupId,
                    localFriendId = friendId
                )
            )
        }
    }

    private fun addExpenseResultCallback(result: AddExpenseResult) {
        if (result.success) {

            // Check if we can show non group expense Toast
            val activeScreen = activeScreen
            // The non-group expense toast takes priority. The saved snackbar is only scheduled
            // when that toast was not shown and the result does not disable toasts.
            if (!UIUtilities.showNongroupExpenseToastWithDelay(
                    context = this,
                    rootView = activeScreen?.view,
                    expense = dataManager.getExpenseForLocalId(result.localExpenseId),
                    delayMillis = 500L
                )
            ) {

                if (!result.disableToast) {
                    handler.postDelayed({
                        showAddExpenseSnackbar(result)
                    }, 50)
                }
            }
        }
    }

    /**
     * No snackbar appears when the new expense is already visible. That is the case on a
     * friendship screen where that friend holds a share, or on the group screen of the expense's
     * group. On a friendship screen the group is never checked.
     */
    private fun showAddExpenseSnackbar(result: AddExpenseResult) {
        val expense = dataManager.getExpenseForLocalId(result.localExpenseId)
        if (expense != null) {
            val currentLocalFriendId = currentLocalFriendId()
            if (currentLocalFriendId != null) {
                for (share in expense.shares) {
                    if (share.personId == currentLocalFriendId) {
                        return
                    }
                }
            } else {
                val currentGroupId = currentGroupId()
                if (currentGroupId != null) {
                    if (expense.groupId == currentGroupId) {
                        return
                    }
                }
            }

            // activeScreen is recomputed on every access. The `!!` below relies on the same
            // fragment and view still being present as in this check.
            if (activeScreen?.view != null) {

                val snackbar = Snackbar.make(
                    activeScreen?.view!!,
                    getString(R.string.checkmark_expense_saved),
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.view_button) {
                    // Tapping "View" opens payment details for payments and expense details
                    // otherwise. The expense captured when the snackbar was built is used, not a
                    // fresh lookup.
                    Injector.get().eventTracking().logEvent(TrackingEvent("Nav: expense snackbar tapped").setExpenseIdFromExpense(expense))
                    val key = if (expense.isPayment) {
                        PaymentDetailsNavigationKey(
                            paymentId = expense.id.toLong(),
                            theme = ExpenseDetailsFragment.themeForExpense(
                                expense = expense,
                                categoryRepository = categoryRepository
                            )
                        )
                    } else {
                        ExpenseDetailsNavigationKey(
                            expenseId = expense.id.toLong(),
                            theme = ExpenseDetailsFragment.themeForExpense(
                                expense = expense,
                                categoryRepository = categoryRepository
                            ),
                            fromLinkString = "EXPENSE_ADDED_TOAST"
                        )
                    }

                    lifecycleScope.launch {
                        openExpenseFromSnackbar(key)
                    }
                }

                snackbar.show()
            }
        }
    }

    /**
     * Returns false when Google Play Services is unavailable. The explanatory snackbar only
     * appears if the active tab fragment already has a view. Either way the error is logged to
     * Crashlytics.
     */
    private fun checkPlayServices(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode: Int = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            FirebaseCrashlytics.getInstance().log("GooglePlayServices: " + googleApiAvailability.getErrorString(resultCode))
            val activeScreen = activeScreen
            if (activeScreen != null) {
                val view = activeScreen.view
                if (view != null) {
                    val snackBar = Snackbar.make(
                        view,
                        getString(R.string.push_notifications_are_disabled_because_google_play_services_are_unavailable),
                        Snackbar.LENGTH_LONG
                    )
                    // 5000 ms replaces the LENGTH_LONG duration passed to make().
                    snackBar.duration = 5000
                    snackBar.setAction(R.string.see_more_details) {
                        googleApiAvailability.showErrorDialogFragment(
                            this,
                            resultCode,
                            googlePlayServicesRequestIntentLauncher
                        ) { }
                    }
                    val snackBarLabel = snackBar.view
                        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                    // Raised to 8 lines so the long unavailability message is not cut off.
                    snackBarLabel?.maxLines = 8
                    snackBar.show()
                }
            }
            return false
        }
        return true
    }

    private fun contentPickerLauncherCallback(uri: Uri?) {
        launchWhenResumed {
            openContentPicked(uri)
        }
    }

    internal fun currentLocalFriendId(): Long? {
        return when (val fragment = currentRelationshipFragment()) {
            is FriendshipScreen -> {
                (fragment.navigationHandle.key as FriendshipDetailNavigationKey).friendshipId
            }
            else -> {
                null
            }
        }
    }

    /**
     * Walks down the chain of primary navigation fragments from the active tab and keeps the
     * deepest RelationshipScreen found. The walk stops at the first fragment that is null or no
     * longer added. Returns null when no RelationshipScreen is in the chain.
     */
    private fun currentRelationshipFragment(): Fragment? {
        var selectedFragment = activeScreen
        var relationshipFragment: Fragment? = null

        while (selectedFragment != null && selectedFragment.isAdded) {
            if (selectedFragment is RelationshipScreen) {
                relationshipFragment = selectedFragment
            }

            selectedFragment =
                selectedFragment.childFragmentManager.primaryNavigationFragment
        }

        return relationshipFragment
    }

    private fun expenseGroupSpeedBumpResultCallback(result: SpeedBumpResultState) {
        // Throws ClassCastException if the result carries data of another type. When there is no
        // data, the add flow starts with a null GUID.
        val data = result.data as SpeedBumpPaymentExpenseData?
        when (result.actionTaken) {
            SpeedBumpAction.EXPENSE_ADD_EXPENSES -> {
                logEvent(TrackingEvent("Group: first expense warning start adding tapped").setMessageStatus(result.warningType))
                launchAddExpenseFlow(
                    AddExpenseNavigationKey(
                        expenseGuid = data?.guid,
                        localGroupId = currentGroupId(),
                        localFriendId = currentLocalFriendId()
                    )
                )
            }
            SpeedBumpAction.EXPENSE_ADD_MEMBERS -> {
                logEvent(TrackingEvent("Group: first expense warning add members tapped").setMessageStatus(result.warningType))
            }
            SpeedBumpAction.EXPENSE_EDIT_MEMBERS -> {
                logEvent(TrackingEvent("Group: first expense warning edit members tapped").setMessageStatus(result.warningType))
                lifecycleScope.launch {
                    // Falls back to group ID 0 when no group screen is in the chain.
                    editGroupMembersFromSpeedBump(localGroupId = currentGroupId() ?: 0L)
                }
            }
            else -> {
            }
        }
    }

    //endregion

    //region View Models

    private fun dashboardActivityViewModelFactory(activity: DashboardActivity) =
        activity.createWithFactory { handle ->
            DashboardActivityViewModel(
                handle,
                activity.activityNavigation.key.showGroupFirstLaunch
            )
        }

    /**
     * The SavedStateHandle is not passed on. The view model is built only from the activity as
     * lifecycle owner.
     */
    private fun activityTabViewModelFactory(activity: DashboardActivity): ViewModelProvider.Factory =
        activity.createWithFactory { handle ->
            activity.activityViewModelFactory.create(
                lifecycleOwner = activity
            )
        }

    private fun featureAdViewModelFactory(activity: DashboardActivity) =
        activity.createWithFactory { savedStateHandle: SavedStateHandle ->
            FeatureAdViewModel(
                savedStateHandle = savedStateHandle,
                featureAvailability = activity.featureAvailability
            )
        }

    //endregion
}
