/*
 * Hosts a bottom navigation bar with groups, friends, activity and account tabs, plus the add
 * expense and scan receipt buttons. Each tab is a TabWrapperFragment kept in one shared container
 * and found again by its fragment tag. Push notification intents, applinks and NavigationRequest
 * objects arrive through handleIntentExtrasIfNecessary or navigateTo. These pick a tab, select it
 * through the bottom bar listener and push keys onto that tab's topmost navigation handle. Pending
 * group and friend requests, the first-load flag and the push-token flag live in
 * DashboardActivityViewModel's SavedStateHandle, while DashboardWalletButtonViewModel formats the
 * wallet balance. Dependencies are injected before super.onCreate and prefs is assigned right
 * after it, so anything that reads prefs, such as selectedTabState, must run later.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.transition.Transition
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withResumed
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.PushNotifications
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.delegates.OnReceiveFullScreenAdDataListener
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel
import com.Zenrilor.ZenrilorMobile.features.dashboard.SelectedTabState
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperKey
import com.Zenrilor.ZenrilorMobile.features.dashboard.WalletButtonConfiguration
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RecentPaymentRequestsProvider
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpAction
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpPaymentExpenseData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.topPrimaryNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableGroup
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.keyboard.SmoothContentResizer
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.services.AccountTabBadgeUpdateBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.generic.RoundingParams
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.color.MaterialColors
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.addOpenInstruction
import dev.enro.core.close
import dev.enro.core.container.NavigationContainerFilterBuilder
import dev.enro.core.container.accept
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.getNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import androidx.lifecycle.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered with Enro as the destination for DashboardNavigationKey. It implements the Navigator
 * interface so NavigationRequestHandler can switch tabs and push screens here, and
 * OnScrollChangeListener so scrolling content can shrink or extend the floating action buttons.
 */
@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity :
    AppCompatActivity(), View.OnScrollChangeListener, NavigationRequestHandler.Navigator {


    /**
     * Intent extra keys and fragment tags. handleIntentExtrasIfNecessary, tabConfigurations and
     * saveUserTabStateIfNecessary repeat several of these values as string literals, so changing a
     * value here means changing those literals too.
     */
    companion object {
        const val TAG = "Dashboard"
        const val EXTRA_SHOW_GROUP = "applink_show_group"
        const val EXTRA_SHOW_FRIEND = "applink_show_friend"
        const val EXTRA_SHOW_FIRST_LAUNCH = "show_first_launch"
        const val EXTRA_NAVIGATION_REQUEST = "extra_navigion_request"
        const val EXTRA_TAB_POSITION = "tab_position"
        const val EXTRA_TOAST_MESSAGE = "friend_action_toast_message"
        const val TAG_FRAGMENT_CONTAINER_GROUPS = "groupsContainer"
        const val TAG_FRAGMENT_CONTAINER_FRIENDS = "friendsContainer"
        const val TAG_FRAGMENT_CONTAINER_ACTIVITY = "activityContainer"
        const val TAG_FRAGMENT_CONTAINER_ACCOUNT = "accountContainer"
        const val ONE_HOUR_IN_MILLIS: Long = 60 * 60 * 10 * 1000


        /**
         * Determine the position of tabs for the Navigation
         */
        val POSITION_TAB_GROUPS = R.id.groups
        /**
         * The tab positions are bottom navigation menu item ids, not indexes. They are compared
         * with selectedItemId, passed to badge calls and used as keys of tabConfigurations.
         */
        val POSITION_TAB_FRIENDS = R.id.friends
        val POSITION_TAB_ACTIVITY = R.id.activity
        val POSITION_TAB_ACCOUNT = R.id.account
    }

    /**
     * Keeps the dashboard's pending requests and flags in the SavedStateHandle through property
     * delegates, so they outlive a configuration change. groupId and friendId act as one-shot
     * requests: the activity observes them, navigates, then writes null back so a later delivery
     * of the same value does nothing.
     */
    class DashboardActivityViewModel(
        savedStateHandle: SavedStateHandle,
        // Initial value for whether the group screen is shown first on launch.
        showGroupLaunch: Boolean
    ): ViewModel() {

        var showGroupFirstLaunch : Boolean by savedStateHandle.propertyBoolean(showGroupLaunch)

        val groupId: LiveData<Long> by savedStateHandle.liveDataNumber<Long>()

        /**
         * The public type is read-only LiveData, so writes cast back to MutableLiveData. This
         * relies on the delegate returning a mutable instance. Passing null marks the request as
         * handled.
         */
        fun updateGroupId(groupId: Long?) { (this.groupId as MutableLiveData<Long?>).value = groupId }

        val friendId: LiveData<Long> by savedStateHandle.liveDataNumber<Long>()

        fun updateFriendId(friendId: Long?) { (this.friendId as MutableLiveData<Long?>).value = friendId }

        val showAccountTabBadge: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)

        /**
         * Writes only when the value differs, because LiveData notifies observers on every
         * assignment and each notification removes and rebuilds the account badge.
         */
        fun updateShowAccountTabBadge(show: Boolean) {
            if (showAccountTabBadge.value != show) {
                (showAccountTabBadge as MutableLiveData<Boolean>).value = show
            }
        }

        /**
         * Starts true. onCreate sets it to savedInstanceState == null, and onFirstLoadChanged sets
         * it back to false once the initial tab is chosen, so a recreated activity keeps its
         * current tab.
         */
        val firstLoad: LiveData<Boolean> by savedStateHandle.liveDataBoolean(true)
        fun updateFirstLoad(isFirstLoad: Boolean) { (firstLoad as MutableLiveData<Boolean>).value = isFirstLoad }

        /**
         * Makes onResume handle the launching intent's extras only once for this view model,
         * instead of on every resume. Intents delivered later are handled directly in onNewIntent.
         */
        val handledExtras: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)
        fun markExtrasHandled() { (handledExtras as MutableLiveData<Boolean>).value = true }

        /**
         * Set after a push token send has been started. onResume then resends the token when the
         * stored submission time is ten or more hours old.
         */
        var attemptPushTokenSubmission: Boolean by savedStateHandle.propertyBoolean(false)

        var scanReceiptData: AddExpenseScannedReceiptData? by savedStateHandle.propertyOrNull(null)
    }

    /**
     * Builds the wallet button's icon and balance label from FeatureAvailability and
     * FundingSourceRepository and publishes the result as walletButtonConfiguration. It configures
     * itself once at creation, and again whenever the activity's refreshAccountTabBadge runs after
     * a data update.
     */
    class DashboardWalletButtonViewModel(
    handle: SavedStateHandle,
    val featureAvailability: FeatureAvailability,
    val fundingSourceRepository: FundingSourceRepository,
    val prefs_: Prefs_
    ): ViewModel() {
        val walletButtonConfiguration: MutableLiveData<WalletButtonConfiguration> by handle.liveData(null)
        /**
         * Comma-joined pending, available and total amounts, written by getBalanceTextAndColor.
         * Only this view model can change it, and it keeps its initial value until a balance has
         * been formatted.
         */
        var walletButtonTrackingState: String by handle.propertyString("no_balance_info")
            private set

        init {
            configureWalletButton()
        }

        /**
         * Returns the label text and a color attribute for available plus pending. Example:
         * available 1200.50 and pending 10.25 give a total of 1210.75 and the tracking text
         * "10.25,1200.50,1210.75". Because the total is at least 1000 it is truncated to 1210. It
         * is positive, so the color is colorControlPrimary, and because pending is above zero the
         * label gets a trailing asterisk. Available 12.5 with pending 0 keeps its decimals and
         * gets no asterisk.
         */
        private fun getBalanceTextAndColor(
            availableBalance: BigDecimal,
            pendingBalance: BigDecimal,
            currencyCode: String
        ): Pair<String, Int?> {
            var balance = availableBalance.add(pendingBalance)
            val trackingText = arrayListOf(
                pendingBalance.toPlainString(),
                availableBalance.toPlainString(),
                balance.toPlainString()
            ).joinToString(",")

            walletButtonTrackingState = trackingText

            // Zero or balances of at least 1000 are shown without decimals
            val isLargeBalance = balance.compareTo(BigDecimal.ZERO) == 0 ||
                balance.compareTo(BigDecimal(1000.00)) == 0 ||
                balance.compareTo(BigDecimal(1000.00)) == 1

            // BigDecimal.compareTo returns -1, 0 or 1, so isLargeBalance means the total is
            // exactly zero or at least 1000. RoundingMode.DOWN truncates toward zero, so 1210.75
            // becomes 1210 and -1500.9 becomes -1500.
            if (isLargeBalance) {
                balance = balance.setScale(0, RoundingMode.DOWN)
            }

            val balanceText = UIUtilities.currencyDisplayString(balance,currencyCode,true)
            // The color is chosen from the truncated total. A negative total uses colorError,
            // while zero and positive totals use colorControlPrimary.
            val textColor = if (balance.signum() == -1) {
                R.attr.colorError
            } else {
                R.attr.colorControlPrimary
            }

            // Truncating the number does not stop the currency formatter from printing decimals,
            // so for large balances everything after the first dot in the formatted text is
            // dropped. A blank formatted string is passed through unchanged.
            val formattedBalanceText = if (balanceText.isNotBlank() && isLargeBalance) {
                balanceText.substringBefore(".")
            } else {
                balanceText
            }

            // A pending amount is marked with an asterisk
            val pendingText = if (pendingBalance.compareTo(BigDecimal.ZERO) > 0) {
                "$formattedBalanceText*"
            } else {
                formattedBalanceText
            }

            return Pair(pendingText, textColor)
        }

        private fun setWalletButtonConfiguration(walletButtonConfiguration: WalletButtonConfiguration?) {
            // postValue lets this run from any thread. Observers receive only the latest value, on
            // the main thread.
            this.walletButtonConfiguration.postValue(walletButtonConfiguration)
        }

        /**
         * Decides whether the wallet icon shows its badge. With no server badge timestamp there is
         * no badge. With no stored last-click date the badge always shows. Otherwise the badge
         * shows only when the server timestamp is later than the stored date, which means
         * something new appeared since the user last tapped.
         */
        private fun shouldShowP2PQuickAccessBadge(): Boolean {
            val badgeTimeStamp = featureAvailability.walletFeature.walletBadgeTimeStamp ?: return false

            val prefsValue = prefs_.walletButtonBadgeTimestamp().getOr("")
            return if (!prefsValue.isNullOrBlank()) {
                val lastClickDate = Utils.getDateFromServerString(prefsValue)
                badgeTimeStamp.after(lastClickDate)
            } else {
                true
            }
        }

        /**
         * When the wallet feature is not visible (false or null), a null configuration is posted.
         * Otherwise the balance comes from the feature's balanceData map if present, else from the
         * wallet funding source's data, and the label stays null when neither exists.
         */
        fun configureWalletButton() {
            val walletFeature = featureAvailability.walletFeature
            val shouldShowWallet = walletFeature.visible
            var walletButtonConfiguration: WalletButtonConfiguration? = null

            if (shouldShowWallet == true) {
                val walletIconId = if (shouldShowP2PQuickAccessBadge()) {
                    R.drawable.zenrilor_wallet_icon_badged
                } else {
                    R.drawable.zenrilor_wallet_icon
                }

                val walletBalanceData = walletFeature.balanceData
                val balanceTextAndColor = walletBalanceData?.let {
                    // Entries that are missing or not strings become empty strings before they
                    // reach MathUtils.parseStringToBigDecimal. A missing currency code is passed
                    // on as an empty string.
                    val availableBalance = MathUtils.parseStringToBigDecimal(it["available_balance"] as? String ?: "")
                    val pendingBalance = MathUtils.parseStringToBigDecimal(it["pending_balance"] as? String ?: "")
                    val currencyCode = it["currency_code"] as? String ?: ""

                    getBalanceTextAndColor(availableBalance,  pendingBalance, currencyCode)
                } ?: fundingSourceRepository.walletFundingSource?.walletFundingSourceData?.let { fundingSourceData ->
                    getBalanceTextAndColor(
                        fundingSourceData.availableBalance,
                        fundingSourceData.pendingBalance,
                        fundingSourceData.currencyCode
                    )
                }

                walletButtonConfiguration = WalletButtonConfiguration(
                    imageResource = walletIconId,
                    balanceAmountEnabled = true,
                    balanceAmountText = balanceTextAndColor?.first,
                    balanceAmountColorAttr = balanceTextAndColor?.second
                )
            }
            setWalletButtonConfiguration(walletButtonConfiguration)
        }
    }

    /**
     * Describes one bottom tab: the container view its wrapper fragment is placed into, the key
     * that wrapper opens first, and the fragment tag used to find the wrapper again after it is
     * detached.
     */
    data class TabConfiguration(
        @IdRes val rootViewId: Int,
        val contentKey: NavigationKey.SupportsPush,
        val containerTag: String
    )


    /**
     * Assigned in onCreate just after super.onCreate. selectedTabState, the wallet view model
     * factory and the badge receiver all read it, so none of them may run earlier.
     */
    internal lateinit var prefs: Prefs_

    @Inject
    lateinit var serviceHelper: SWMessagingServiceHelper

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var activityViewModelFactory: ActivityViewModel.Factory

    @Inject
    lateinit var uploadImageViewModelFactory: UploadImageViewModel.Factory

    internal lateinit var binding: ActivityDashboardLayoutBinding

    /**
     * Main-looper handler, used to post the add expense snackbar slightly after the result
     * arrives.
     */
    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Non-null while a loading overlay is on screen. While it is set, tab selection is refused and
     * root back presses are ignored.
     */
    private var loadingView: LoadingView? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    /**
     * Registered with DataManager in onCreate and removed in onDestroy.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    /**
     * Assigned only on API 33 and above, inside initializeNotifications. Reading it on older
     * versions would throw.
     */
    private lateinit var pushNotificationPermissionRequest: PermissionRequest

    /**
     * Created through the factory below, which seeds showGroupFirstLaunch from the navigation key
     * that opened this activity.
     */
    val dashboardActivityViewModel: DashboardActivityViewModel by viewModels { dashboardActivityViewModelFactory(this) }

    val activityTabViewModel: ActivityViewModel by viewModels { activityTabViewModelFactory(this) }

    internal val uploadImageViewModel: UploadImageViewModel by viewModels {
        createWithFactory { handle ->
            uploadImageViewModelFactory.create(handle)
        }
    }

    /**
     * Cleared by showScreenWithoutLoggingUserAction around programmatic tab switches, so
     * logScreenSelectedEvent records only selections made by the user.
     */
    private var shouldLogTabSelected = true

    /**
     * Set by onNavigationItemSelected to true exactly when the selected item is the account tab,
     * and to false for every other tab.
     */
    internal val activityTabSelectedFlow = MutableStateFlow(false)

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * Falls back to a default DashboardNavigationKey when none was supplied. Its instruction
     * extras may carry a navigation request, which handleIntentExtrasIfNecessary consumes and
     * removes.
     */
    internal val activityNavigation by navigationHandle<DashboardNavigationKey> {
        defaultKey(DashboardNavigationKey())
    }

    /**
     * Accepts every key except [AddDetailGroupPickerKey] (see rootContainerFilter).
     */
    private val rootContainer by navigationContainer(
        containerId = R.id.fragmentContainer,
        filter = accept { rootContainerFilter(this) }
    )

    /**
     * Lazy because it needs prefs, which does not exist until onCreate. The first use must come
     * after that assignment.
     */
    private val selectedTabState by lazy { SelectedTabState(prefs) }

    /**
     * Recomputes the account tab badge from the active bank or debit funding source whenever the
     * local broadcast arrives. It is registered in onResume and unregistered in onPause, so
     * broadcasts sent while the activity is paused are missed until the next onResume recomputes
     * the badge itself.
     */
    private val accountTabBadgeUpdateBroadcastReceiver =
        object : AccountTabBadgeUpdateBroadcastReceiver() {
            override fun updateAccountTabBadge() =
                dashboardActivityViewModel.updateShowAccountTabBadge(
                    UIUtilities.shouldShowAccountTabBadges(
                        fundingSourceRepository.activeBankOrDebitFundingSource.value,
                        featureAvailability,
                        prefs
                    )
                )
        }

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery

    /**
     * Controls access to add expense and receipt scanning. accessFeature is called with a feature
     * name, and the outcome arrives through featureAdResult, which onCreate observes.
     */
    private val featureAdViewModel: FeatureAdViewModel by viewModels { featureAdViewModelFactory(this) }

    /**
     * Receives the outcome of the add expense flow started by launchAddExpenseFlow and decides
     * which confirmation, if any, to show.
     */
    internal val addExpenseResult by registerForNavigationResult<AddExpenseResult> { result ->
        addExpenseResultCallback(result)
    }

    private val walletButtonViewModel: DashboardWalletButtonViewModel by viewModels {
        createWithFactory { handle ->
            DashboardWalletButtonViewModel(handle, featureAvailability, fundingSourceRepository, prefs)
        }
    }

    /**
     * Kept as a field so the same listener instance is installed in onCreate.
     */
    private val onNavigationItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item -> onNavigationItemSelected(item) }

    /**
     * Registered with DataManager only between onResume and onPause, so full-screen ad data pushed
     * while paused is picked up from prefs on the next resume.
     */
    private val fullScreenAdDataListener = OnReceiveFullScreenAdDataListener { showFullScreenAd(it) }

    /**
     * Handled once the activity is resumed, like the other capture results.
     */
    internal val imageCaptureResult by registerForNavigationResult<ImageCaptureResult> { result ->
        launchWhenResumed { handleImageCaptureResult(result) }
    }

    /**
     * The picked group id is handled by DashboardPickGroupResult once the activity is resumed.
     */
    internal val pickGroupResult by registerForNavigationResult<Long> { result ->
        onPickGroupResult(this, result)
    }

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    /**
     * Registered while the activity is being constructed, as activity result launchers must be.
     * The uri is null when the user picks nothing, and it is handled only once the activity is
     * resumed.
     */
    internal val contentPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> contentPickerLauncherCallback(uri) }

    /**
     * The chosen scan option is handed to DashboardScanReceiptOptionResult once the activity is
     * resumed.
     */
    internal val scanReceiptOptionsResult by registerForNavigationResult<ScanReceiptOption> { option ->
        launchWhenResumed { with(DashboardScanReceiptOptionResult(option, this@DashboardActivity)) { invoke() } }
    }

    /**
     * Receives the button the user chose on the group speed bump alert presented from addExpense.
     */
    private val expenseGroupSpeedBumpResult by registerForNavigationResult<SpeedBumpResultState> { result ->
        expenseGroupSpeedBumpResultCallback(result)
    }

    /**
     * Notifications are set up again only when the resolution returns RESULT_OK. Any other result
     * leaves the push token unfetched.
     */
    private val googlePlayServicesRequestIntentLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                initializeNotifications()
            }
        }

    /**
     * True when the selected tab wrapper's primary child is one of the three root screens. It is
     * false when a detail screen sits on top, or when no wrapper or child exists yet.
     */
    internal fun activeTabIsShowingRootScreen(): Boolean {
        val activeScreen = activeScreen?.childFragmentManager?.primaryNavigationFragment
        return activeScreen is BalancesOverviewFragment
                || activeScreen is AccountFragment
                || activeScreen is ActivityFragment
    }

    /**
     * Computed on each read from the bottom bar selection. It returns the TabWrapperFragment whose
     * tag matches the selected tab, or null if that wrapper has not been created.
     */
    internal val activeScreen: Fragment?
        get() {
            val tab = tabConfigurations[binding.bottomNavBar.selectedItemId]

            return tab?.let {
                supportFragmentManager.findFragmentByTag(it.containerTag)
            }
        }

    /**
     * Screen name used in tracking events and the permission request. An id outside the four tabs
     * gives "unknown".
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
        // One guid ties together the tracking event, the speed bump check and the add expense key,
        // so analytics can join them.
        val expenseGuid = UUID.randomUUID().toString()
        val addExpenseEvent = TrackingEvent("Expense: add expense tapped").setIsOneGroupUser(dataManager.oneGroupModeEnabled()).setExpenseGuid(expenseGuid)

        val friendId = currentLocalFriendId()
        val groupId = currentGroupId()
        // At most one of friendId and groupId is non-null, because both come from the same
        // relationship screen. With neither, logEvent fills in the tab's screen name, and the ids
        // come out null.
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
            // The alert's choice returns through expenseGroupSpeedBumpResultCallback, which can
            // restart the add flow with the same guid.
            expenseGroupSpeedBumpResult.present(GroupSpeedBumpAlertNavigationKey(alertData = it))
        } ?: run {
            // no speed bump, continue add expense flow
            launchAddExpenseFlow(
                AddExpenseNavigationKey(
                    guid = expenseGuid,
                    localGroupId = groupId,
                    localPersonId = friendId
                )
            )
        }
    }

    /**
     * On success, a non-group expense toast is tried first with a 500 ms delay. Only if that
     * helper reports that it showed nothing, and the result does not disable toasts, is the
     * snackbar posted 50 ms later. Failed results show nothing.
     */
    private fun addExpenseResultCallback(result: AddExpenseResult) {
        if (result.success) {

            // Check if we can show non group expense Toast
            val activeScreen = activeScreen
            if (!UIUtilities.showNongroupExpenseToastWithDelay(
                    context = this,
                    view = activeScreen?.view,
                    expense = dataManager.getExpenseForLocalId(result.localExpenseId),
                    delay = 500L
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
     * Skips the snackbar when the user is already looking at the screen where the new expense
     * appears. On a friendship screen that is any share belonging to the viewed friend; on a group
     * screen it is an expense in that group. The expense is looked up again, so a deleted expense
     * shows nothing.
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

            // activeScreen is recomputed on each access, so the non-null check and the later read
            // both resolve the wrapper of the currently selected tab.
            if (activeScreen?.view != null) {

                val snackbar = Snackbar.make(
                    activeScreen?.view!!,
                    getString(R.string.checkmark_expense_saved),
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.view_button) {
                    Injector.get().eventTracking().logEvent(TrackingEvent("Nav: expense snackbar tapped").setExpenseIdFromExpense(expense))
                    // Payments open PaymentDetailsNavigationKey and other expenses open
                    // ExpenseDetailsNavigationKey, both themed by category. navigateTo then places
                    // either one on the tab that owns the expense.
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
                            fromScreen = "EXPENSE_ADDED_TOAST"
                        )
                    }

                    // navigateTo suspends, so the snackbar action launches it in the activity's
                    // lifecycle scope.
                    lifecycleScope.launch {
                        navigateTo(key, arrayOf())
                    }
                }

                snackbar.show()
            }
        }
    }

    /**
     * Returns true only when Google Play Services reports SUCCESS. Otherwise the error is logged
     * to Crashlytics, a snackbar is shown on the active tab if its view exists, and false is
     * returned so no push token is fetched.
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
                    // The explicit 5000 ms replaces the LENGTH_LONG duration, and the label is
                    // allowed up to 8 lines so the long message is not cut off.
                    snackBar.duration = 5000
                    snackBar.setAction(R.string.see_more_details) {
                        // Any resolution the error dialog starts goes through
                        // googlePlayServicesRequestIntentLauncher, whose RESULT_OK branch runs
                        // initializeNotifications again.
                        googleApiAvailability.showErrorDialogFragment(
                            this,
                            resultCode,
                            googlePlayServicesRequestIntentLauncher
                        ) { }
                    }
                    val snackBarLabel = snackBar.view
                        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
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
            handlePickedContentUri(uri)
        }
    }

    /**
     * Reads the id from the FriendshipScreen's navigation key, which must be a
     * FriendshipDetailNavigationKey for the cast to work. Any other screen, or no relationship
     * screen at all, gives null.
     */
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
     * Walks down the chain of primary navigation fragments from the selected tab wrapper and
     * returns the deepest RelationshipScreen found. The walk stops at a null or detached fragment,
     * so a detail screen above a group or friendship still resolves to that group or friendship.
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

    /**
     * Handles the button chosen on the group speed bump alert. Only adding expenses continues the
     * add flow, and adding members only logs. Editing members logs and then opens the group
     * settings. Every other action is ignored.
     */
    private fun expenseGroupSpeedBumpResultCallback(result: SpeedBumpResultState) {
        val data = result.data as SpeedBumpPaymentExpenseData?
        when (result.actionTaken) {
            SpeedBumpAction.EXPENSE_ADD_EXPENSES -> {
                logEvent(TrackingEvent("Group: first expense warning start adding tapped").setMessageStatus(result.warningType))
                // Reuses the guid carried in the speed bump data, so the expense keeps the guid of
                // its earlier tracking event.
                launchAddExpenseFlow(
                    AddExpenseNavigationKey(
                        guid = data?.guid,
                        localGroupId = currentGroupId(),
                        localPersonId = currentLocalFriendId()
                    )
                )
            }
            SpeedBumpAction.EXPENSE_ADD_MEMBERS -> {
                logEvent(TrackingEvent("Group: first expense warning add members tapped").setMessageStatus(result.warningType))
            }
            SpeedBumpAction.EXPENSE_EDIT_MEMBERS -> {
                logEvent(TrackingEvent("Group: first expense warning edit members tapped").setMessageStatus(result.warningType))
                lifecycleScope.launch {
                    navigateToGroupSettingsIfPresent()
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
     * The saved state handle is not used. ActivityViewModel gets the activity itself as its
     * lifecycle owner.
     */
    private fun activityTabViewModelFactory(activity: DashboardActivity): ViewModelProvider.Factory =
        activity.createWithFactory { handle ->
            activity.activityViewModelFactory.create(
                lifecycleOwner = activity
            )
        }

    /**
     * FeatureAdViewModel is given the activity's injected FeatureAvailability, so it can only be
     * created after injection.
     */
    private fun featureAdViewModelFactory(activity: DashboardActivity) =
        activity.createWithFactory { savedStateHandle: SavedStateHandle ->
            FeatureAdViewModel(
                savedStateHandle = savedStateHandle,
                featureAvailability = activity.featureAvailability
            )
        }

    //endregion

    /**
     * All tabs share one container and are told apart by containerTag. The activity tab's key is
     * read from the view model on every call.
     */
    internal val tabConfigurations: Map<Int, TabConfiguration>
        get() = mapOf(
            POSITION_TAB_GROUPS to
                TabConfiguration(
                    rootViewId = R.id.fragmentContainer,
                    contentKey = BalancesOverviewNavigationKey(entityType = BalanceEntityType.GROUPS),
                    containerTag = "groupsContainer",
                    ),
            POSITION_TAB_FRIENDS to
                TabConfiguration(
                    rootViewId = R.id.fragmentContainer,
                    contentKey = BalancesOverviewNavigationKey(entityType = BalanceEntityType.FRIENDS),
                    containerTag = "friendsContainer",
                    ),
            POSITION_TAB_ACTIVITY to
                TabConfiguration(
                    rootViewId = R.id.fragmentContainer,
                    contentKey = activityTabViewModel.getActivityFragmentNavigationKey(),
                    containerTag = "activityContainer",
                    ),
            POSITION_TAB_ACCOUNT to
                TabConfiguration(
                    rootViewId = R.id.fragmentContainer,
                    contentKey = AccountNavigationKey(),
                    containerTag = "accountContainer",
                    ),
        )


    /**
     * Picks the tab, and the screen to stack under, for an expense. The group id is used when set.
     * A non-group expense with more than two shares maps to groups with group id 0. Otherwise the
     * other person's id is used, taking the second share when the first belongs to the current
     * user. Example: shares [current user, Ann] with no group give the friends tab and Ann's
     * person id. A missing expense gives the activity tab and no root key.
     */
    private fun getStackForExpenseId(expenseLocalId: Long): Pair<Int, NavigationKey?> {
        val expense = dataManager.getExpenseForLocalId(expenseLocalId)
            ?: return Pair(POSITION_TAB_ACTIVITY, null)
        val groupId = expense.groupId ?: if (expense.shares.size > 2) 0L else null
        val friendId = when {
            expense.shares.size > 1 -> (if (expense.shares[0].person == dataManager.currentUser) expense.shares[1] else expense.shares[0]).person.id
            expense.shares[0].person != dataManager.currentUser -> expense.shares[0].person.id
            else -> null
        }
        if (groupId != null) return Pair(POSITION_TAB_GROUPS, GroupDetailNavigationKey(groupId = groupId))
        if (friendId != null) return Pair(POSITION_TAB_FRIENDS, FriendshipDetailNavigationKey(friendshipId = friendId))
        return Pair(POSITION_TAB_ACTIVITY, null)
    }

    /**
     * Consumes intent extras in a fixed order: notification type, tab position, toast message,
     * applink friend and group, a navigation request extra, then a request stored on the
     * navigation instruction. Handled extras are removed so the same intent does not act twice.
     * showNotification may already have removed the navigation request extra.
     */
    private fun handleIntentExtrasIfNecessary(intent: Intent): Intent {
        if (intent.hasExtra("type")) {
            showNotification(intent)
        }
        if (intent.hasExtra("tab_position")) {
            // Switches tabs without logging a user tap. If the extra is not an int, the groups tab
            // is used.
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
                // Removed only after a non-empty toast is shown, so an empty message stays on the
                // intent.
                intent.removeExtra("friend_action_toast_message")
            }
        }

        if (intent.hasExtra("applink_show_friend")) {
            // The applink ids go through the view model's LiveData, so onFriendIdUpdated and
            // onGroupIdUpdated navigate through the observers registered in onCreate. A non-long
            // extra yields -1, which the show methods ignore.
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
            // The typed getParcelableExtra is used only above API 33. Older versions use the
            // untyped call with a safe cast, so a value of another type becomes null before it
            // reaches the handler.
            val request = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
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
                    navigator = this, request = request as NavigationRequest
                )
            }
            activityNavigation.instruction.extras.remove("extra_navigion_request")
        }
        return intent
    }

    /**
     * The upload and the navigation that follows run in the activity's lifecycle scope, so they
     * are cancelled if the activity is destroyed.
     */
    internal fun handleReceiptUri(imageUri: Uri) {
        lifecycleScope.launch {
            uploadReceiptAndNavigate(imageUri)
        }
    }

    /**
     * Runs on the UI thread so callers on any thread can use it. Clearing loadingView lets tab
     * selection and root back presses work again.
     */
    internal fun hideProgressBar() {
        runOnUiThread {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * Does nothing further when Play Services is unavailable. Otherwise the push token is sent
     * directly below API 33, or after the notification permission request returns on API 33 and
     * above. Either way attemptPushTokenSubmission is set, and any notifications already in the
     * status bar are cancelled.
     */
    private fun initializeNotifications() {
        // Check if Google Play Services are installed and start the registration process
        if (checkPlayServices()) {

            // Android 13 (Tiramisu) and above require a permission request for push notifications
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                // Before permission was needed retrieve and send the device push token now
                retrieveAndSendDevicePushTokenToServer()
                dashboardActivityViewModel.attemptPushTokenSubmission = true
            } else {
                // The permission request is told the screen name of the tab selected at this
                // moment.
                pushNotificationPermissionRequest = permissionRequestRegister.registerPushNotificationPermissionRequest(
                    this, fromScreen
                ) { _, result ->
                    if (result.shouldShowRationale) {
                        // No rationale is shown; the token is sent either way.
                    }
                    retrieveAndSendDevicePushTokenToServer()
                    dashboardActivityViewModel.attemptPushTokenSubmission = true
                }
                pushNotificationPermissionRequest.requestPermission()
            }

            // Clear the status bar of any SPWs notifications when the app opens
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.let {
                // cancelAll failures are only recorded, so a notification manager error does not
                // stop the activity from starting.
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
        // The key is handed to the feature ad view model. The flow continues through
        // featureAdResult, onReceiptFeatureResult and launchFeatureFromResult.
        featureAdViewModel.accessFeature("add_expense", navigationKey)
    }

    /**
     * Load and parse any full page ad data, if it exists, into a map object with string keys.
     *
     * @return a Map of the [fullScreenAdData] prefs parsed into a map, or null if absent or unreadable
     */
    @Suppress("SwallowedException", "UseCheckOrError")
    private fun loadFullPageAdDataIfPresent(): Map<String, Any>? {
        // Parses the stored JSON string into a map using the server object mapper. A parse
        // IOException is recorded to Crashlytics and gives null, just like an absent pref.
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

    /**
     * Fills the event from the current UI before logging: the screen name from the selected tab,
     * the group id from a group screen, and the friend from a FriendshipScreen's key. These stay
     * null on other screens.
     */
    internal fun logEvent(event: TrackingEvent) {
        event.setFromScreen(fromScreen)
        event.setGroupId(currentGroupId())
        event.setFriendIdFromFriendship(dataManager.getFriendshipForLocalId(currentLocalFriendId()))
        eventTracking.logEvent(event)
    }

    /**
     * Any id other than friends, groups or activity is logged as the account tab. Nothing is
     * logged while shouldLogTabSelected is false, that is, during programmatic switches.
     */
    private fun logScreenSelectedEvent(@IdRes tabId: Int) {
        val title = when (tabId) {
            POSITION_TAB_FRIENDS -> "Nav: friends root tapped"
            POSITION_TAB_GROUPS -> "Nav: groups root tapped"
            POSITION_TAB_ACTIVITY -> "Nav: activity root tapped"
            else -> "Nav: account root tapped"
        }
        if (shouldLogTabSelected) {
            logEvent(TrackingEvent(title))
        }
    }

    // Marks the active tab's notifications as read
    private fun markNotificationRead() {
        // Waits until the activity is resumed, then marks notifications read through the activity
        // tab's view model, but only if a current user with a person id exists.
        launchWhenResumed {
            dataManager.currentUser?.personId?.let {
                activityTabViewModel.updateNotificationsRead()
            }
        }
    }

    /**
     * When the current tab shows its root screen, the key is pushed onto that tab's stack.
     * Otherwise it is pushed or presented from the topmost screen of the primary navigation chain.
     * Nothing happens when no navigation handle is found.
     */
    internal suspend fun navigateForward(key: NavigationKey) {
        if (activeTabIsShowingRootScreen()) {
            navigateOnTabStackRoot(binding.bottomNavBar.selectedItemId, key)
        } else {
            supportFragmentManager.primaryNavigationFragment?.topPrimaryNavigationFragment()?.getNavigationHandle()?.pushOrPresent(key)
        }
    }

    /**
     * Selecting the tab runs onNavigationItemSelected synchronously, and because
     * shouldLogTabSelected is true here it logs a tab tap. executePendingTransactions then flushes
     * the fragment changes, so the top handle belongs to the new tab. The key and then each child
     * key are pushed in order. Without a handle nothing is pushed.
     */
    internal suspend fun navigateOnTabStackRoot(@IdRes tabId: Int, key: NavigationKey, vararg childKeys: NavigationKey) {
        withContext(Dispatchers.Main) {
            binding.bottomNavBar.selectedItemId = tabId
            supportFragmentManager.executePendingTransactions()
            val navigationHandle = supportFragmentManager.primaryNavigationFragment
                ?.topPrimaryNavigationFragment()
                ?.getNavigationHandle()
                ?: return@withContext
            navigationHandle.pushOrPresent(key)
            childKeys.forEach { navigationHandle.pushOrPresent(it) }
        }
    }

    // Shows the group requested through a push or applink, then clears the request
    private fun onGroupIdUpdated(groupId: Long?) {
        if (groupId != null) {
            // The tab is switched without logging a user tap, and the request is cleared
            // afterwards so its next delivery is ignored.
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

    /**
     * The existing badge is removed first, so repeated calls never stack badges and a false value
     * leaves none. Offsets are given in dp and converted for this display.
     */
    private fun updateAccountTabBadge(showBadge: Boolean) {
        binding.bottomNavBar.removeBadge(POSITION_TAB_ACCOUNT)
        if (showBadge) {
            val badge = binding.bottomNavBar.getOrCreateBadge(POSITION_TAB_ACCOUNT)
            badge.backgroundColor = MaterialColors.getColor(binding.bottomNavBar, R.attr.colorSecondary)
            badge.horizontalOffset = 3.0f.getDPValue(this)
            badge.verticalOffset = 3.5f.getDPValue(this)
            badge.setVisible(true)
        }
    }

    /**
     * Runs once per fresh launch. The flag is reset before anything else, so a re-delivery does
     * not repeat the work. The saved tab is restored, and a key asking for groups first then
     * overrides that choice once.
     */
    private fun onFirstLoadChanged(isFirstLoad: Boolean) {
        if (isFirstLoad) {
            dashboardActivityViewModel.updateFirstLoad(false)
            binding.fabMenuLayout.isFocusable = false
            binding.fabMenuLayout.isClickable = false
            binding.fabMenuLayout.isFocusableInTouchMode = false
            setDefaultRootTab()
            if (dashboardActivityViewModel.showGroupFirstLaunch) {
                dashboardActivityViewModel.showGroupFirstLaunch = false
                lifecycleScope.launch {
                    showScreenWithoutLoggingUserAction(POSITION_TAB_GROUPS)
                }
            }
        }
    }

    /**
     * Called by the data delegate after each update. It recomputes the account badge and
     * reconfigures the wallet button when asked to refresh, and a false argument does nothing.
     */
    private fun refreshAccountTabBadge(shouldRefresh: Boolean) {
        if (shouldRefresh) {
            val fundingSource: FundingSource? = fundingSourceRepository.activeBankOrDebitFundingSource.value
            dashboardActivityViewModel.updateShowAccountTabBadge(
                UIUtilities.shouldShowAccountTabBadges(fundingSource, featureAvailability, prefs)
            )
            walletButtonViewModel.configureWalletButton()
        }
    }

    /**
     * Converts a notification tag to an id. For example, "123" gives 123, while "abc" logs the tag
     * and type to Crashlytics, records the exception and returns null, so the caller skips
     * navigation.
     */
    private fun parseTagToIdOrLogException(tag: String, type: Int): Long? {
        return try {
            return tag.toLong()
        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().log(
                String.format(
                    Locale.US,
                    "Notification tag \"%s\" for notification type %d, could not be parsed to ID",
                    tag,
                    type
                )
            )
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
    }

    /**
     * The navigation result scope is not used. Only the picked group id is passed on, once the
     * activity is resumed.
     */
    private fun onPickGroupResult(scope: NavigationResultScope<Long, NavigationKey.WithResult<Long>>, groupId: Long) {
        launchWhenResumed { with(DashboardPickGroupResult(this@DashboardActivity, groupId)) { invoke() } }
    }

    private fun onAddExpenseClicked() {
        addExpense()
    }

    /**
     * Logs the tap with the one-group flag, then asks for receipt scanning access. The actual
     * launch arrives later through featureAdResult.
     */
    private fun onScanReceiptClicked() {
        logEvent(TrackingEvent("Expense: scan receipt FAB tapped").apply {
            setIsOneGroupUser(dataManager.oneGroupModeEnabled())
        })
        featureAdViewModel.accessFeature("receipt_scanning")
    }

    /**
     * Results without access are dropped. Otherwise processFeatureResult decides what to launch
     * and calls launchFeatureFromResult.
     */
    private fun onReceiptFeatureResult(res: FeatureAdRes) {
        if (!res.hasAccess) return
        featureAdViewModel.processFeatureResult(res, ::launchFeatureFromResult)
    }

    private fun launchFeatureFromResult(feature: String?, key: NavigationKey?) {
        // A null feature name launches nothing, and launching waits until the activity is resumed.
        launchWhenResumed { feature?.let { launchFeature(it, key) } }
    }

    /**
     * Switches the shared fragment container to the chosen tab's wrapper. Other wrappers are
     * detached, which keeps their back stacks, and the chosen one is reused by tag or created with
     * its content key. Returning false tells the bottom bar to keep its old selection, which
     * happens while loading or for an unknown item.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Prevent interaction with bottom nav bar while the loading view is shown
        if (loadingView != null) return false

        // Selecting the activity tab clears its badge. Leaving the activity tab for another one
        // marks its notifications read.
        if (item.itemId == POSITION_TAB_ACTIVITY) {
            binding.bottomNavBar.removeBadge(POSITION_TAB_ACTIVITY)
        } else if (binding.bottomNavBar.selectedItemId == POSITION_TAB_ACTIVITY) {
            markNotificationRead()
        }

        logScreenSelectedEvent(item.itemId)

        toggleExtendedFabView(false)

        activityTabSelectedFlow.value = item.itemId == POSITION_TAB_ACCOUNT

        val destinationTabConfiguration = tabConfigurations[item.itemId] ?: return false

        // Pending transactions are flushed first, so the tags looked up below reflect every
        // earlier change before this synchronous commit runs.
        supportFragmentManager.executePendingTransactions()

        supportFragmentManager.commitNow {
            tabConfigurations.values.forEach { tabConfig ->
                val existingFragment = supportFragmentManager.findFragmentByTag(tabConfig.containerTag)
                if (existingFragment != null && tabConfig.containerTag != destinationTabConfiguration.containerTag) {
                    detach(existingFragment)
                }
            }

            var fragmentToAttach = supportFragmentManager.findFragmentByTag(destinationTabConfiguration.containerTag)

            if (fragmentToAttach == null) {
                // A new wrapper opens by pushing TabWrapperKey around the tab's content key. The
                // wrapper is placed under its tag so later selections find and reattach it.
                fragmentToAttach = TabWrapperFragment().apply {
                    addOpenInstruction(NavigationInstruction.Push(TabWrapperKey(destinationTabConfiguration.contentKey)))
                }
                replace(destinationTabConfiguration.rootViewId, fragmentToAttach, destinationTabConfiguration.containerTag)
            }

            attach(fragmentToAttach)
            // Making the wrapper the primary navigation fragment lets activeScreen's children,
            // topPrimaryNavigationFragment and back handling reach the visible tab.
            setPrimaryNavigationFragment(fragmentToAttach)
        }
        return true
    }

    /**
     * On a group invite acceptance screen, reselecting switches to the groups tab. Otherwise, if
     * the tab is not showing its root, the topmost screen is closed. At the root, reselecting does
     * nothing.
     */
    private fun onActiveTabReselected(it: MenuItem) {
        if (activeScreen is GroupInviteAcceptanceFragment) {
            showScreenWithoutLoggingUserAction(POSITION_TAB_GROUPS)
        } else if (!activeTabIsShowingRootScreen()) {
            // close the top screen of the active tab when it is reselected
            activeScreen?.topPrimaryNavigationFragment()?.getNavigationHandle()?.close()
        }
    }

    /**
     * Runs on the IO dispatcher and polls SWMessagingService.refreshToken until it is non-empty or
     * RetryWithBackoffService stops allowing retries. The token is sent only if one was read, and
     * giving up sends nothing.
     */
    private fun retrieveAndSendDevicePushTokenToServer() {
        lifecycleScope.launch(Dispatchers.IO) {
            var mobilePushToken: String? = null
            val retryWithBackoffService = RetryWithBackoffService("FCM Token Retrieval")
            while (retryWithBackoffService.shouldRetry()) {
                mobilePushToken = SWMessagingService.refreshToken
                if (TextUtils.isEmpty(mobilePushToken)) {
                    retryWithBackoffService.errorOccurred()
                } else {
                    retryWithBackoffService.doNotRetry()
                }
            }
            if (mobilePushToken != null) {
                SWMessagingService.sendDevicePushTokenToServer(
                    modernCoreApi,
                    mobilePushToken,
                    serviceHelper
                )
            }
        }
    }

    /**
      * Accepts every key on the root container except [AddDetailGroupPickerKey].
      */
    private fun rootContainerFilter(
        builder: NavigationContainerFilterBuilder
    ) {
        builder.key { it !is AddDetailGroupPickerKey }
    }

    /**
     * Runs from onStop. It records the selected tab, and the id of the group or friendship open in
     * it, but only when the last fragment added is a groups or friends tab wrapper. Other tabs
     * leave the stored state unchanged.
     */
    @SuppressLint("LogNotTimber")
    private fun saveUserTabStateIfNecessary() {
        val allFragments = supportFragmentManager.fragments
        val lastAddedFragment = allFragments.lastOrNull()
        val selectedTabIdInt = binding.bottomNavBar.selectedItemId

        if (lastAddedFragment is TabWrapperFragment) {
            val tabContainerFragment = lastAddedFragment

            when (tabContainerFragment.tag) {
                "groupsContainer" -> {
                    val childFragments = tabContainerFragment.childFragmentManager.fragments
                    val activeChild = childFragments.lastOrNull()

                    // The last child fragment counts as the screen in view. A group screen or
                    // expense details give a group id, any other screen gives null.
                    val groupId = when (activeChild) {
                        is GroupScreenFragment -> activeChild.groupId
                        is ExpenseDetailsFragment -> activeChild.groupId
                        else -> null
                    }
                    selectedTabState.setData(selectedTabIdInt, groupId)

                    Log.d("SaveTabState", "Data saved to SelectedTabState Group")
                }

                "friendsContainer" -> {
                    val childFragments = tabContainerFragment.childFragmentManager.fragments
                    val activeChild = childFragments.lastOrNull()

                    val friendshipId = when (activeChild) {
                        is FriendshipScreen -> activeChild.friendshipId
                        is ExpenseDetailsFragment -> activeChild.friendshipId
                        else -> null
                    }
                    selectedTabState.setData(selectedTabIdInt, friendshipId)

                    Log.d("SaveTabState", "Data saved to SelectedTabState Friendship")
                }
            }
        }
    }

    /**
     * Draws the current user's avatar, or a default contact icon, as a circle with a 2dp border in
     * colorPrimary when selected and colorBackground otherwise. The resulting drawable becomes the
     * account tab's icon.
     */
    private fun setAccountMenuItemIcon(isSelected: Boolean = false) {
        val userDraweeView = SWDraweeView(this)
        val colorAttr = when(isSelected) {
            true -> R.attr.colorPrimary
            else -> R.attr.colorBackground
        }
        val outlineColor = MaterialColors.getColor(binding.bottomNavBar, colorAttr)
        val roundingParams = RoundingParams.fromCornersRadius(5f)
        val borderWidth = 2f
        val borderDimension = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderWidth,
            resources.displayMetrics
        )
        roundingParams.setBorder(outlineColor, borderDimension)
        roundingParams.roundAsCircle = true
        userDraweeView.hierarchy.roundingParams = roundingParams

        val currentUser = dataManager.currentUser
        if (currentUser?.avatarLarge != null) {
            userDraweeView.setImageURI(dataManager.currentUser?.avatarLarge, null)
        } else {
            userDraweeView.setImageResource(R.drawable.contact_icon)
        }

        binding.bottomNavBar.menu.findItem(POSITION_TAB_ACCOUNT).icon = userDraweeView.drawable
    }

    /**
     * Set the default root tab, either groups or friends.
     */
    private fun setDefaultRootTab() {
        // Function to send analytical tracking
        val getNavigationPath: (TrackingEvent.() -> Unit) -> Unit = { func ->
            val trackingEvent = TrackingEvent("System: user sent to screen")
            func.invoke(trackingEvent)
            eventTracking.logEvent(trackingEvent)
        }

        // Only groups or friends stored by saveUserTabStateIfNecessary are restored, and each logs
        // a "user sent to screen" event. Anything else, including no stored tab, opens groups
        // without an event. The stored state is destroyed either way, so it applies to one launch
        // only.
        when (selectedTabState.getData().first) {
            POSITION_TAB_GROUPS -> POSITION_TAB_GROUPS to {
                getNavigationPath {
                    setFromScreen("groups_root")
                }
            }
            POSITION_TAB_FRIENDS -> POSITION_TAB_FRIENDS to {
                getNavigationPath {
                    setFromScreen("friends_root")
                }
            }
            else -> POSITION_TAB_GROUPS to null
        }.also {
            selectedTabState.destroyData()
            showScreenWithoutLoggingUserAction(it.first)
            it.second?.invoke()
        }
    }

    /**
     * -1 is the default from a missing or invalid extra, and the current user's own person id is
     * ignored. A friendship already stored locally opens at once. Otherwise the friend is fetched
     * behind a progress bar, saved and opened. A missing friend or a failed request shows an alert
     * instead.
     */
    private fun showFriendViaPushOrApplink(friendId: Long) {
        if (friendId == -1L) return

        val currentUserPersonId = dataManager.currentUser?.personId
        if (currentUserPersonId != null && friendId == currentUserPersonId) {
            return
        }
        // Check if friend exists in DB
        val friendship = dataManager.getFriendshipForPersonServerId(friendId)

        if (friendship != null) {
            launchWhenResumed {
                navigateOnTabStackRoot(
                    tabId = POSITION_TAB_FRIENDS,
                    FriendshipDetailNavigationKey(friendship.id),
                    childKeys = arrayOf()
                )
            }
        } else {

            showProgressBar(null, false)

            // Load friend from internet
            coreApi.getFriend(
                friendId,
                object : CoreApi.ApiCallback {
                    override fun onSuccess(responseData: Map<String, Any?>) {
                        hideProgressBar()

                        val friend = responseData["friend"] as Friendship?
                        if (friend != null) {
                            dataManager.saveFriend(friend)
                            launchWhenResumed {
                                navigateOnTabStackRoot(
                                    tabId = POSITION_TAB_FRIENDS,
                                    FriendshipDetailNavigationKey(friend.id),
                                    childKeys = arrayOf()
                                )
                            }
                        } else {
                            UIUtilities.showAlert(
                                this@DashboardActivity,
                                getString(R.string.cannot_view_friend_or_group_error_message),
                                getString(R.string.whoops)
                            )
                        }
                    }

                    override fun onFailure(
                        errorMessage: String,
                        errorData: Map<String, Any?>?,
                    ) {
                        hideProgressBar()
                        UIUtilities.showAlert(
                            this@DashboardActivity,
                            getString(R.string.cannot_view_friend_or_group_error_message),
                            getString(R.string.whoops)
                        )
                    }
                })
        }
    }

    /**
     * The ad is presented by FullScreenAdPresenter once the activity is resumed.
     */
    private fun showFullScreenAd(fullscreenAdData: Map<String, Any>) {
        launchWhenResumed {
            FullScreenAdPresenter(fullscreenAdData, this@DashboardActivity).present(this)
        }
    }

    /**
     * -1 is the default from a missing or invalid extra. A locally stored group is handled right
     * away. Otherwise the group is fetched by the same id behind a progress bar, saved, then
     * handled. A missing group or a failed request shows an alert. GroupNotificationHandler always
     * runs once the activity is resumed.
     */
    private fun showGroupViaPushOrApplink(
        groupId: Long,
        notificationActionCode: NotificationActionType?,
    ) {
        if (groupId == -1L) return

        fun groupHandler(group: Group) {
            launchWhenResumed {
                GroupNotificationHandler(this@DashboardActivity, group, notificationActionCode).handle()
            }
        }

        val group = dataManager.getGroupForLocalId(groupId)
        if (group != null) {
            groupHandler(group)

        } else {
            showProgressBar(null, false)

            coreApi.getGroup(
                groupId,
                object : CoreApi.ApiCallback {

                    override fun onSuccess(responseData: Map<String, Any?>) {
                        hideProgressBar()

                        val group = responseData["group"] as Group?
                        if (group != null) {
                            dataManager.saveGroup(group)
                            groupHandler(group)
                        } else {
                            UIUtilities.showAlert(
                                this@DashboardActivity,
                                getString(R.string.cannot_view_friend_or_group_error_message),
                                getString(R.string.whoops)
                            )
                        }
                    }

                    override fun onFailure(
                        errorMessage: String,
                        errorData: Map<String, Any?>?,
                    ) {
                        hideProgressBar()
                        UIUtilities.showAlert(
                            this@DashboardActivity,
                            getString(R.string.cannot_view_friend_or_group_error_message),
                            getString(R.string.whoops)
                        )
                    }
                })
        }
    }

    /**
     * Handles a tapped push notification. Its ids are reported as tapped, a navigation request
     * takes priority, and then the type decides between the group, friend and expense screens. Any
     * other type falls back to the activity tab. The type extra is removed and the intent stored
     * before anything else, so a re-handled intent does not show it again.
     */
    private fun showNotification(intent: Intent) {
        val notifInfo = run {
            val type = intent.getStringExtra("type")
            val typeInt = type?.toInt()

            intent.removeExtra("type")
            setIntent(intent)

            NotificationInfo(null, null, intent.getStringExtra("tag"), typeInt!!)
        }

        val notificationActionCode =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("action_code", NotificationActionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("action_code") as? NotificationActionType
            }

        // Each id is marked tapped, then the full tapped list is sent to the server. Both success
        // and failure of that call are ignored.
        if (intent.hasExtra("notification_ids")) {
            val ids = intent.getStringArrayListExtra("notification_ids")
            if (ids != null) {
                for (id in ids) {
                    PushNotifications.setNotificationTapped(id)
                }
                val data = hashMapOf<String, Any>()
                data["push_notifications"] = PushNotifications.getTappedNotifications()

                coreApi.putPushNotificationStatus(
                    data,
                    object : CoreApi.ApiCallback {
                        override fun onSuccess(responseData: Map<String, Any?>) {
                        }

                        override fun onFailure(
                            errorMessage: String,
                            errorData: Map<String, Any?>?,
                        ) {
                        }

                    })
            }
        }

        // A navigation request carried by the notification replaces the type-based handling below.
        // Returning here skips it.
        if (intent.hasExtra("extra_navigion_request")) {
            val navigationRequest =
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("extra_navigion_request", NavigationRequest::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("extra_navigion_request") as? NavigationRequest
                }
            intent.removeExtra("extra_navigion_request")
            setIntent(intent)

            navigationRequestHandler.handleNavigationRequest(
                this@DashboardActivity,
                navigationRequest
            )
            return
        }

        // Group and friend types treat the tag as a server id and convert it directly, so they
        // need a numeric tag. Expense and comment types use parseTagToIdOrLogException and skip
        // navigation when the tag is not a number.
        when (notifInfo.type) {
            NotificationType.ADDED_TO_GROUP,
            NotificationType.GROUP_SETTINGS_CHANGED,
            NotificationType.GROUP_DELETED,
                -> {
                showGroupViaPushOrApplink(notifInfo.tag.toLong(), notificationActionCode)
                return
            }
            NotificationType.ADDED_AS_FRIEND -> {
                showScreenWithoutLoggingUserAction(POSITION_TAB_FRIENDS)

                showFriendViaPushOrApplink(notifInfo.tag.toLong())
                return
            }
            NotificationType.EXPENSE_ADDED,
            NotificationType.EXPENSE_UPDATED,
            NotificationType.EXPENSE_DELETED,
            NotificationType.EXPENSE_UNDELETED,
            NotificationType.COMMENT_ADDED,
                -> {
                parseTagToIdOrLogException(notifInfo.tag, notifInfo.type.value)?.let {
                    navigationRequestHandler.retrieveAndShowExpense(
                        navigator = this,
                        expenseId = it,
                        notificationActionCode = notificationActionCode
                    )
                }
                return
            }
            else -> Unit
        }

        // Types without a dedicated screen switch to the activity tab and let its root screen show
        // the notification. Either root fragment class shows it only once its view is resumed.
        if (binding.bottomNavBar.selectedItemId != POSITION_TAB_ACTIVITY) {
            showScreenWithoutLoggingUserAction(POSITION_TAB_ACTIVITY)
        }
        val rootFragment = activeScreen?.childFragmentManager?.primaryNavigationFragment

        val source = NotificationModel.Source.fromNotifInfo(notifInfo)
        if (rootFragment is RecentActivityScreen) {
            rootFragment.viewLifecycleOwner.launchWhenResumed {
                rootFragment.showLegacyNotification(notifInfo.type.value, source, notificationActionCode)
            }
        } else if (rootFragment is ActivityFragment) {
            rootFragment.viewLifecycleOwner.launchWhenResumed {
                rootFragment.showLegacyNotification(notifInfo.type.value, source, notificationActionCode)
            }
        }
    }


    /**
     * Root layout exposed to the Navigator interface. The loading overlay is added to this same
     * layout.
     */
    override val mainView: ViewGroup
        get() = binding.mainLayout

    /**
     * With a delay, a loading view added after that delay is kept. If that call returns null, the
     * default-delay overload is used. The indeterminate option drops the "loading" label.
     */
    internal fun showProgressBar(delayMs: Long?, indeterminate: Boolean) {
        if (delayMs != null) {
            val delayedView = LoadingView.addLoadingViewToScreenWithDelay(
                this,
                binding.mainLayout,
                if (indeterminate) null else getString(R.string.loading),
                delayMs
            )
            if (delayedView != null) {
                loadingView = delayedView
                return
            }
        }
        // No delay given, or the delayed view could not be added: use the default delay
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
            this,
            binding.mainLayout,
            if (indeterminate) null else getString(R.string.loading)
        )
    }

    /**
     * The bottom bar's setter calls onNavigationItemSelected synchronously, so switching the flag
     * around it keeps only this selection from being logged as a user tap.
     */
    internal fun showScreenWithoutLoggingUserAction(tabId: Int) {
        shouldLogTabSelected = false
        binding.bottomNavBar.selectedItemId = tabId
        shouldLogTabSelected = true
    }

    /**
     * Maps the key type to the tab that owns it. Unknown keys stay on the current tab. Expense and
     * payment details look up their expense, so a group expense opens on the groups tab, with the
     * group detail screen first, then the details key, then any child keys.
     */
    override suspend fun navigateTo(key: NavigationKey, childKeys: Array<out NavigationKey>) {
        val targetTabPosition = when (key) {
            is ZenrilorWalletNavigationKey,
            is PayByBankConnectedAccountNavigationKey,
            is ConnectedAccountsSettingsNavigationKey,
            -> POSITION_TAB_ACCOUNT

            is GroupInviteAcceptanceNavigationKey,
            is GroupDetailNavigationKey,
            is SetupGroupNavigationKey,
            -> POSITION_TAB_GROUPS

            is FriendshipDetailNavigationKey -> POSITION_TAB_FRIENDS

            is AddPaymentNavigationKey,
            is RecentActivityNavigationKey,
            is ImportedTransactionsNavigationKey,
            is PayByBankAccountSetupNavigationKey,
            -> POSITION_TAB_ACTIVITY

            is ExpenseDetailsNavigationKey -> getStackForExpenseId(key.expenseId).first
            is PaymentDetailsNavigationKey -> getStackForExpenseId(key.paymentId).first

            else -> binding.bottomNavBar.selectedItemId
        }

        // Expense and payment details are opened on top of the screen that owns them
        val rootKey = when (key) {
            is ExpenseDetailsNavigationKey -> getStackForExpenseId(key.expenseId).second
            is PaymentDetailsNavigationKey -> getStackForExpenseId(key.paymentId).second
            else -> null
        }

        return if (rootKey != null) {
            navigateOnTabStackRoot(targetTabPosition, rootKey, key, *childKeys)
        } else {
            navigateOnTabStackRoot(targetTabPosition, key, *childKeys)
        }
    }

    /**
     * Changes the buttons only when they are not already in the requested state. The scan button
     * follows the main one only while it is visible.
     */
    private fun toggleExtendedFabView(shouldCollapse: Boolean) {

        if (shouldCollapse && binding.fab.isExtended) {
            binding.fab.shrink()
            if (binding.scanFab.visibility == View.VISIBLE) {
                binding.scanFab.shrink()
            }
        } else if (shouldCollapse.not() && binding.fab.isExtended.not()) {
            binding.fab.extend()
            if (binding.scanFab.visibility == View.VISIBLE) {
                binding.scanFab.extend()
            }
        }
    }

    /**
     * Any relationship screen other than a FriendshipScreen counts as a group, and its
     * relationshipId is returned. Otherwise the result is null.
     */
    fun currentGroupId(): Long? {
        val currentFragment = currentRelationshipFragment()

        if (currentFragment is RelationshipScreen && currentFragment !is FriendshipScreen) {
            return currentFragment.relationshipId
        }

        return null
    }

    /**
     * Returns the FriendshipScreen's relationshipId, whereas currentLocalFriendId reads the id
     * from the screen's navigation key.
     */
    fun currentFriendId(): Long? {
        val currentFragment = currentRelationshipFragment()

        if (currentFragment is FriendshipScreen) {
            return currentFragment.relationshipId
        }

        return null
    }

    /**
     * Window transitions are configured before any content is added, since requestFeature must
     * precede setContentView. flatMapLatest below cancels the unread notification collection for
     * the previous person id whenever the id changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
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
        // A recreated screen may get the view model its destroyed predecessor made; its resume
        // refresh moves to this one.
        if (savedInstanceState != null) activityTabViewModel.refreshWhileResumed(this)
        prefs = Injector.get().prefs()
        binding = ActivityDashboardLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SmoothContentResizer.listen(this, this)

        // Observers attach to the view model's saved state, so pending group or friend requests
        // left from before recreation are replayed and handled here.
        dashboardActivityViewModel.groupId.observe(this) { groupId -> onGroupIdUpdated(groupId) }
        dashboardActivityViewModel.friendId.observe(this) { friendId -> onFriendIdUpdated(friendId) }
        dashboardActivityViewModel.showAccountTabBadge.observe(this) { showBadge ->
            updateAccountTabBadge(showBadge == true)
        }
        // Reopens the saved tab, falling back to groups (setDefaultRootTab).
        dashboardActivityViewModel.firstLoad.observe(this) { firstLoad -> onFirstLoadChanged(firstLoad == true) }

        // Both collectors run only while the activity is resumed and restart on every resume. One
        // tracks the current user, and the other updates the activity badge from unread
        // notifications.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                with(DashboardCurrentUserCollector(this@DashboardActivity)) { invoke() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PersonIdFlow(dataManager.lastUpdateLocalTimestamp.asFlow(), this@DashboardActivity)
                    .flatMapLatest { personId -> flow { collectUnreadNotifications(this, personId) } }
                    .collect(ActivityBadgeCollector(this@DashboardActivity))
            }
        }

        // After each sync from the server, the account tab badge and the wallet button read the
        // features it brought.
        dataDelegate = IZenrilorDataUpdates { refreshAccountTabBadge(it) }
        // Paired with removeDelegate in onDestroy, so DataManager stops calling this activity once
        // it is gone.
        dataManager.addDelegate(dataDelegate)

        binding.bottomNavBar.setOnItemSelectedListener(onNavigationItemSelectedListener)
        binding.fab.setOnClickListenerWithThrottle { onAddExpenseClicked() }
        binding.scanFab.setOnClickListenerWithThrottle { onScanReceiptClicked() }

        // Runs on every creation, including recreation after rotation, so the Play Services check
        // and the token send happen again.
        initializeNotifications()
        // true only on a fresh launch. The firstLoad observer then picks the initial tab, while a
        // recreated activity keeps the tab restored by the bottom bar.
        dashboardActivityViewModel.updateFirstLoad(savedInstanceState == null)

        // Completes the feature access started by launchAddExpenseFlow and onScanReceiptClicked.
        featureAdViewModel.featureAdResult.observe(this) { onReceiptFeatureResult(it) }
    }

    override fun onDestroy() {
        dataManager.removeDelegate(dataDelegate)
        // Resetting the stored submission time to -1 makes the elapsed time in onResume very
        // large. The next resume with attemptPushTokenSubmission set therefore resends the token.
        prefs.edit().pushTokenSubmissionTime().put(-1L).apply()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is handled at once and stored, with its handled extras removed, so later
        // getIntent calls do not repeat them.
        setIntent(handleIntentExtrasIfNecessary(intent))
    }

    override fun onPause() {
        super.onPause()
        // Undoes the two registrations made in onResume, so ads and badge broadcasts are only
        // handled while resumed.
        dataManager.removeFullScreenAdDataListener(fullScreenAdDataListener)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(accountTabBadgeUpdateBroadcastReceiver)
    }

    /**
     * Recomputes the account badge and clears notifications on every resume, handles the launch
     * intent once, and re-registers the listeners removed in onPause. It also shows stored
     * full-screen ad data, pre-warms the recent imported transaction and payment request caches,
     * and may resend the push token.
     */
    override fun onResume() {
        super.onResume()

        // Reselecting the tab that is already shown closes its top screen.
        binding.bottomNavBar.setOnItemReselectedListener { item -> onActiveTabReselected(item) }

        val fundingSource = fundingSourceRepository.activeBankOrDebitFundingSource.value
        val shouldShowAccountTabBadges = UIUtilities.shouldShowAccountTabBadges(
            fundingSource,
            featureAvailability,
            prefs
        )
        dashboardActivityViewModel.updateShowAccountTabBadge(shouldShowAccountTabBadges)

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancelAll()


        // Clears SWMessagingService's own record of notifications, after the system tray was
        // emptied above.
        SWMessagingService.clearActiveNotifications()

        // The flag is set before handling, so even if handling the extras fails partway they are
        // not processed again on a later resume.
        if (dashboardActivityViewModel.handledExtras.value == false) {
            dashboardActivityViewModel.markExtrasHandled()
            handleIntentExtrasIfNecessary(intent)
        }

        dataManager.addFullScreenAdDataListener(fullScreenAdDataListener)

        // Ad data saved while the activity was not listening is shown now. Unreadable data is
        // skipped.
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
            // Elapsed time since the stored submission. Example: with no stored time, or the -1
            // written by onDestroy, the difference exceeds the 36,000,000 ms threshold (ten hours)
            // and the token is sent again.
            val elapsedTime = System.currentTimeMillis() - prefs.pushTokenSubmissionTime().getOr(-1L)
            if (elapsedTime >= 1000 * 60 * 60 * 10) {
                retrieveAndSendDevicePushTokenToServer()
            }
        }
    }

    // Handles a back press on a root tab: goes to the home tab first, then finishes.
    fun onRootTabBackPressed() {
        val loadingViewIsStillShowing = loadingView != null
        if (loadingViewIsStillShowing) return

        // Groups is home when the user has groups or has no non-group expenses. Example: no groups
        // but some non-group expenses make friends the home tab.
        val sendTheUserHome = (dataManager.hasGroups() || !dataManager.hasNonGroupExpenses(false))

        val homeTab = if (sendTheUserHome) POSITION_TAB_GROUPS else POSITION_TAB_FRIENDS
        val userIsOnHomeTabAlready = binding.bottomNavBar.selectedItemId == homeTab
        // A back press on the home tab finishes the activity. On any other root tab it moves to
        // home without logging a tap.
        if (userIsOnHomeTabAlready) {
            finish()
        } else {
            showScreenWithoutLoggingUserAction(homeTab)
        }
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Scrolling down collapses the buttons to icons, and scrolling up or staying still extends
        // them.
        val scrollingDown = scrollY > oldScrollY
        toggleExtendedFabView(shouldCollapse = scrollingDown)
    }

    override fun onStop() {
        // Tab state is saved before super.onStop, while the fragments are still present to
        // inspect.
        saveUserTabStateIfNecessary()
        super.onStop()
    }

    fun returnHome() {
        // Goes through the normal listener with logging on, so this counts as a groups tab tap.
        binding.bottomNavBar.selectedItemId = POSITION_TAB_GROUPS
    }

    /**
     * Groups are loaded and shown here. Every other loadable goes back to the
     * NavigationRequestHandler.
     */
    override suspend fun showLoadable(data: LoadableData) {
        when (data) {
            is LoadableGroup -> {
                showGroupViaPushOrApplink(data.groupId, null)
            }
            else -> {
                navigationRequestHandler.showLoadable(this@DashboardActivity, data)
            }
        }
    }

    /**
     * Waits until resumed, switches tabs without logging when needed, and then, if the tab is not
     * at its root, replaces the wrapper's top screen with the tab's content key.
     */
    override suspend fun showTab(tabKey: RootTabKey) {
        withResumed {
            if (tabKey.tab != binding.bottomNavBar.selectedItemId) {
                showScreenWithoutLoggingUserAction(tabKey.tab)
            }
            if (!activeTabIsShowingRootScreen()) {
                tabConfigurations[tabKey.tab]?.contentKey?.let { contentKey ->
                    supportFragmentManager.primaryNavigationFragment?.navigationHandle?.replace(contentKey)
                }
            }
        }
    }
}
