package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityViewModel
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.relationship.RelationshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupInviteAcceptanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import javax.inject.Inject

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity : AppCompatActivity(), NavigationRequestHandler.Navigator,
    View.OnScrollChangeListener {

    val dashboardActivityViewModel: DashboardActivityViewModel by viewModels()

    /**
     * Created lazily on first access. activityViewModelFactory must be injected before that point.
     */
    val activityTabViewModel: ActivityViewModel by viewModels {
        createWithFactory { handle ->
            activityViewModelFactory.create(handle)
        }
    }

    @Inject
    lateinit var activityViewModelFactory: ActivityViewModel.Factory

    private lateinit var binding: ActivityDashboardLayoutBinding

    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery

    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    private var loadingView: LoadingView? = null

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var navigationRequestHandler: NavigationRequestHandler

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    private lateinit var prefs: Prefs_

    @Inject
    lateinit var serviceHelper: SWMessagingServiceHelper

    @Inject
    lateinit var uploadImageViewModelFactory: UploadImageViewModel.Factory

    /**
     * Same rule as above: uploadImageViewModelFactory must be injected before the first access.
     */
    private val uploadImageViewModel: UploadImageViewModel by viewModels {
        createWithFactory { handle ->
            uploadImageViewModelFactory.create(handle)
        }
    }

    /**
     * Defaults to true, so every tab selection is logged unless showScreenWithoutLoggingUserAction
     * is making it.
     */
    private var shouldLogTabSelected: Boolean = true

    /**
     * This factory runs on the first access of walletButtonViewModel, not at construction. The
     * injected fields and prefs must already be set by then, or a lateinit access throws.
     */
    private val walletButtonViewModel: DashboardWalletButtonViewModel by viewModels {
        createWithFactory { handle ->
            DashboardWalletButtonViewModel(handle, featureAvailability, fundingSourceRepository, prefs)
        }
    }
    /**
     * binding must be initialized before this is called, or the lateinit access throws.
     */
    override fun getMainView(): ViewGroup {
        return binding.mainLayout
    }

    /**
     * A null delayMs, or a delayed view that could not be added, falls back to the default-delay
     * overload. Either way loadingView ends up holding whichever view was returned last.
     */
    private fun showProgressBar(delayMs: Long?, indeterminate: Boolean) {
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
     * shouldLogTabSelected is false only while selectedItemId is assigned, so a tab change made
     * from code is not logged as a user action. It is set back to true right after, so later taps
     * are logged again.
     */
    internal fun showScreenWithoutLoggingUserAction(tabId: Int) {
        shouldLogTabSelected = false
        binding.bottomNavBar.selectedItemId = tabId
        shouldLogTabSelected = true
    }

    override suspend fun navigateTo(key: NavigationKey, childKeys: Array<out NavigationKey>) {
        // Keys not listed here keep the currently selected tab. This works because the tab
        // positions are the same menu item ids that selectedItemId returns.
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

        // With a root key, the owning screen sits under the detail key on that tab's stack, so
        // going back from the details lands on the owner.
        return if (rootKey != null) {
            navigateOnTabStackRoot(targetTabPosition, rootKey, key, *childKeys)
        } else {
            navigateOnTabStackRoot(targetTabPosition, key, *childKeys)
        }
    }

    /**
     * Shrink and extend are called only when the fab's state actually changes. scanFab follows the
     * fab only while it is visible, so a hidden scanFab keeps its last state.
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
     * Any RelationshipScreen other than a FriendshipScreen counts as a group. The result is null
     * when no relationship screen is current.
     */
    fun currentGroupId(): Long? {
        val currentFragment = currentRelationshipFragment()

        if (currentFragment is RelationshipScreen && currentFragment !is FriendshipScreen) {
            return currentFragment.relationshipId
        }

        return null
    }

    /**
     * Null unless the current relationship fragment is a FriendshipScreen.
     */
    fun currentFriendId(): Long? {
        val currentFragment = currentRelationshipFragment()

        if (currentFragment is FriendshipScreen) {
            return currentFragment.relationshipId
        }

        return null
    }

    companion object {

        // Menu item ids of the bottom navigation tabs
        val POSITION_TAB_GROUPS = R.id.groups_tab
        val POSITION_TAB_FRIENDS = R.id.friends_tab
        val POSITION_TAB_ACTIVITY = R.id.activity_tab
        val POSITION_TAB_ACCOUNT = R.id.account_tab
    }
}
