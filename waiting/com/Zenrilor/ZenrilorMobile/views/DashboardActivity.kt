package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImageCaptureResult
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.services.AccountTabBadgeUpdateBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.navigation.NavigationBarView
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.container.accept
import dev.zalvator.core.fragment.container.navigationContainer
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.enroViewModels
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity :
    AppCompatActivity(), View.OnScrollChangeListener, NavigationRequestHandler.Navigator {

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
        val POSITION_TAB_FRIENDS = R.id.friends
        val POSITION_TAB_ACTIVITY = R.id.activity
        val POSITION_TAB_ACCOUNT = R.id.account
    }

    private lateinit var prefs: Prefs_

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

    private lateinit var binding: ActivityDashboardLayoutBinding

    private val handler = Handler(Looper.getMainLooper())

    private var loadingView: LoadingView? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    private var dataDelegate: IZenrilorDataUpdates? = null

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    private lateinit var pushNotificationPermissionRequest: PermissionRequest

    /**
     * Each initializer reads an injected factory only when the view model is first requested, so
     * the first access must come after injection.
     */
    val dashboardActivityViewModel: DashboardActivityViewModel by enroViewModels(factoryProducer = {
        viewModelFactory { initializer { DashboardActivityViewModel() } }
    })

    val activityTabViewModel: ActivityViewModel by enroViewModels(factoryProducer = {
        viewModelFactory { initializer { activityViewModelFactory.create() } }
    })

    val uploadImageViewModel: UploadImageViewModel by enroViewModels(factoryProducer = {
        viewModelFactory { initializer { uploadImageViewModelFactory.create() } }
    })

    private var shouldLogTabSelected = true

    private val activityTabSelectedFlow = MutableStateFlow(false)

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * The default key applies when the activity is opened without a DashboardNavigationKey.
     */
    private val activityNavigation by navigationHandle<DashboardNavigationKey> {
        defaultKey(DashboardNavigationKey())
    }

    /**
     * Only DashboardNavigationKey destinations are hosted in this container. Other keys are left
     * to other containers.
     */
    private val rootContainer by navigationContainer(
        containerId = R.id.fragmentContainer,
        filter = accept { key { it is DashboardNavigationKey } }
    )

    /**
     * Lazy so findViewById runs only after the layout is set. Accessing it earlier gives a null
     * view and throws. The starting value is the groups tab id.
     */
    private val selectedTabState by lazy { MutableStateFlow(findViewById<View>(R.id.groups).id) }

    /**
     * The override reads lateinit fields, including prefs, so a broadcast must not arrive before
     * injection and prefs assignment. Otherwise it throws UninitializedPropertyAccessException.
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

    private val featureAdViewModel: FeatureAdViewModel by enroViewModels(factoryProducer = {
        viewModelFactory { initializer { FeatureAdViewModel() } }
    })

    /**
     * Expense results show the expense detail screen. When the group is known locally and
     * hasSmartlistYou is exactly false, the group is refreshed first and the detail opens from the
     * callback. A null flag, a true flag or a missing group opens the detail at once.
     */
    private val addExpenseResult by registerForNavigationResult<AddExpenseResult> { result ->
        when (result) {
            is AddExpenseResult.Expense -> {
                // This local takes DataManager.getInstance and shadows the injected dataManager
                // field for this branch only.
                val dataManager = DataManager.getInstance(applicationContext)

                dataManager.getGroup(result.expense.groupID)?.let {
                    if (it.hasSmartlistYou == false) {
                        dataManager.showUpdateProgressDialog()
                        // A null group id falls back to 0L.
                        dataManager.requestGroupData(it.id ?: 0L) {
                            dataManager.hideUpdateProgressDialog()
                            navigationRequestHandler.goTo(
                                ExpenseDetailNavigationKey(
                                    expense = result.expense
                                )
                            )
                        }
                    } else {
                        navigationRequestHandler.goTo(
                            ExpenseDetailNavigationKey(
                                expense = result.expense
                            )
                        )
                    }
                } ?: navigationRequestHandler.goTo(
                    ExpenseDetailNavigationKey(
                        expense = result.expense
                    )
                )

            }
            is AddExpenseResult.Payment -> {
                // Payments change balances, so groups and friends are reloaded before any
                // follow-up.
                dataManager.refreshGroupsAndFriendsData()

                if (result.fromIntro) {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.payment_was_created_and_your_balances_were_updated),
                        Toast.LENGTH_LONG
                    ).show()
                }

                result.addFriendResult.let { addFriendResult ->
                    if (addFriendResult.shouldAddFriend == true && addFriendResult.email != null && addFriendResult.email.isNotEmpty()) {
                        runWithProgressDialog { updateDialogText ->
                            updateDialogText(getString(R.string.adding_friend))
                            dataManager.inviteFriendWithBody(
                                email = addFriendResult.email,
                                body = getString(R.string.invite_message)
                            )
                        }
                    }
                }
            }
        }
    }

    private val walletButtonViewModel: DashboardWalletButtonViewModel by enroViewModels(factoryProducer = {
        viewModelFactory { initializer { DashboardWalletButtonViewModel() } }
    })

    /**
     * The tab is rendered before selectedTabState changes. Returning true always marks the item as
     * selected in the bar. An id outside the four tabs renders nothing but is still stored.
     */
    private val onNavigationItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item ->
            when (item.itemId) {
                POSITION_TAB_GROUPS -> renderTab(POSITION_TAB_GROUPS)
                POSITION_TAB_FRIENDS -> renderTab(POSITION_TAB_FRIENDS)
                POSITION_TAB_ACTIVITY -> renderTab(POSITION_TAB_ACTIVITY)
                POSITION_TAB_ACCOUNT -> renderTab(POSITION_TAB_ACCOUNT)
            }
            selectedTabState.value = item.itemId
            true
        }

    /**
     * A null capture result means nothing was captured and is ignored.
     */
    val imageCaptureResult by registerForNavigationResult<ImageCaptureResult?> {
        when (it) {
            is ImageCaptureResult.Expense -> dashboardActivityViewModel.updateImage(it.uri)
            is ImageCaptureResult.Camera -> {
                uploadImageViewModel.uploadImage(
                    servicePayload = it.servicePayload,
                )
            }
            null -> {
                // Nothing to do here
            }
        }
    }

    /**
     * Group data is fetched before building the speed bump because both the factory and getGroup
     * read the local copy. The !! on getGroup throws if the group is still not stored after the
     * request.
     */
    val pickGroupResult by registerForNavigationResult<Long> { id ->

        dataManager.showUpdateProgressDialog()

        dataManager.requestGroupData(id) {
            dataManager.hideUpdateProgressDialog()
            var groupSpeedBumpData = groupSpeedBumpDataFactory.make(
                action = CreateGroupAction.FRIEND_EXPENSE,
                groupId = id
            )
            if (null == groupSpeedBumpData) {
                navigationRequestHandler.goTo(
                    NewGroupExpenseNavigationKey(
                        group = dataManager.getGroup(id)!!
                    )
                )
                return@requestGroupData
            }
            // The action is set to FRIEND_EXPENSE again even though make already received it, so
            // the key always carries that action whatever the factory returned.
            groupSpeedBumpData = groupSpeedBumpData.copy(action = CreateGroupAction.FRIEND_EXPENSE)

            navigationRequestHandler.goTo(GroupSpeedBumpNavigationKey(groupSpeedBumpData))
        }

    }

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity is started. A null uri, as when the picker is cancelled, is
     * ignored.
     */
    private val contentPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let { navigationRequestHandler.goTo(EditProfileNavigationKey(imagePath = it.toString())) }
        }

    private val scanReceiptOptionsResult by registerForNavigationResult<ScanReceiptOption> { option ->
        when (option) {
            ScanReceiptOption.Photo.Camera -> navigationRequestHandler.goTo(
                ExtractExpenseFromPhotoNavigationKey(
                    startWithGallery = false
                )
            )
            ScanReceiptOption.Photo.GalleryUpload -> navigationRequestHandler.goTo(
                ExtractExpenseFromPhotoNavigationKey(
                    startWithGallery = true
                )
            )
            ScanReceiptOption.Email -> navigationRequestHandler.goTo(ExtractExpenseFromEmailNavigationKey)
            ScanReceiptOption.EmailTop -> navigationRequestHandler.goTo(SetupEmailForwardingFromScanReceiptOptionsNavigationKey)
        }
    }

    /**
     * For ExpenseWithoutGroup, the !! throws if the expense is not in local data.
     */
    private val expenseGroupSpeedBumpResult by registerForNavigationResult<SpeedBumpResultState?> { result ->
        when (result) {
            is SpeedBumpResultState.ExpenseWithoutGroup -> {
                val expense = dataManager.getExpense(result.expenseId, 0L, false, null, false)!!
                ExpenseErrorDialog.create(
                    supportFragmentManager,
                    expense
                )
            }

            is SpeedBumpResultState.MergeFinished -> {
                // A failed finalize is only logged, and no further speed bumps follow.
                dataManager.finalizeGroup(result.group) { response, error ->
                    if (null == response) {
                        Log.e(
                            TAG,
                            "Error finalizing group after join. Skipping speed bumps",
                            error
                        )
                    }
                }
            }

            is SpeedBumpResultState.ExpenseGroupFinished -> {
                navigationRequestHandler.goTo(ExpenseDetailNavigationKey(result.expense))
            }

            is SpeedBumpResultState.InviteGroupFinished -> Unit

            null -> Unit
        }

    }

    /**
     * The token is requested again only when the resolution returns RESULT_OK. Any other result
     * leaves it unfetched.
     */
    private val googlePlayServicesRequestIntentLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                getFCMToken()
            }
        }

    /**
     * Returns false when there is no active screen or it has no primary navigation fragment.
     */
    private fun activeTabIsShowingRootScreen(): Boolean {
        val activeScreen = getActiveScreen()?.childFragmentManager?.primaryNavigationFragment
        return activeScreen is BalancesOverviewFragment
                || activeScreen is AccountFragment
                || activeScreen is ActivityFragment
    }
}
