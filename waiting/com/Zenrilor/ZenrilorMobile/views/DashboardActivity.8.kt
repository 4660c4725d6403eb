package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.withResumed
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableGroup
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.RootTabKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.replace
import javax.inject.Inject

/**
 * Hosts the user's Dashboard, which includes the groups list and the friends list.
 */
@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity: AppCompatActivity(), NavigationRequestHandler.Navigator, View.OnScrollChangeListener {

    /**
     * Tab positions run 0 to 3 in the order groups, friends, activity, account.
     */
    companion object {
        val POSITION_TAB_GROUPS = 0
        val POSITION_TAB_FRIENDS = 1
        val POSITION_TAB_ACTIVITY = 2
        val POSITION_TAB_ACCOUNT = 3
    }

    class DashboardActivityViewModel(
        savedStateHandle: SavedStateHandle,
        // Initial value for whether the group screen is shown first on launch.
        showGroupLaunch: Boolean
    ): ViewModel() {

        var showGroupFirstLaunch : Boolean by propertyBoolean(savedStateHandle, showGroupLaunch)

        val groupId: LiveData<Long> by liveDataNumber(savedStateHandle)

        /**
         * The cast requires the delegate to return a MutableLiveData; passing null clears the
         * stored id.
         */
        fun updateGroupId(groupId: Long?) { (this.groupId as MutableLiveData<Long?>).value = groupId }

        val friendId: LiveData<Long> by liveDataNumber(savedStateHandle)

        fun updateFriendId(friendId: Long?) { (this.friendId as MutableLiveData<Long?>).value = friendId }

        val showAccountTabBadge: LiveData<Boolean> by liveDataBoolean(savedStateHandle, false)

        fun updateShowAccountTabBadge(show: Boolean) {
            // Writes only on a real change, because setting a LiveData value notifies observers
            // even when it equals the current one.
            if (showAccountTabBadge.value != show) {
                (showAccountTabBadge as MutableLiveData<Boolean>).value = show
            }
        }

        val firstLoad: LiveData<Boolean> by liveDataBoolean(savedStateHandle, true)
        fun updateFirstLoad(isFirstLoad: Boolean) { (firstLoad as MutableLiveData<Boolean>).value = isFirstLoad }

        val handledExtras: LiveData<Boolean> by liveDataBoolean(savedStateHandle, false)
        /**
         * Only ever sets true here, so the flag never resets once the extras are handled.
         */
        fun markExtrasHandled() { (handledExtras as MutableLiveData<Boolean>).value = true }

        var attemptPushTokenSubmission: Boolean by propertyBoolean(savedStateHandle, false)

        var scanReceiptData: AddExpenseScannedReceiptData? by propertyOrNull(savedStateHandle, null)
    }

    private lateinit var binding: ActivityDashboardLayoutBinding

    @Inject lateinit var serviceHelper: SWMessagingServiceHelper
    @Inject lateinit var permissionRequestRegister: PermissionRequestRegister
    @Inject lateinit var getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery
    @Inject lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var uploadImageViewModelFactory: UploadImageViewModel.Factory
    @Inject lateinit var navigationRequestHandler: NavigationRequestHandler

    override suspend fun showLoadable(data: LoadableData) {
        when (data) {
            is LoadableGroup -> {
                // Groups go through the same path as push and app-link opens; every other loadable
                // is passed to navigationRequestHandler.
                showGroupViaPushOrApplink(data.groupId, null)
            }
            else -> {
                navigationRequestHandler.showLoadable(this@DashboardActivity, data)
            }
        }
    }

    override suspend fun showTab(tabKey: RootTabKey) {
        // Suspends until the activity is at least resumed, so tab switches and fragment
        // replacements never run while it is stopped or after its state is saved.
        withResumed {
            // tabKey.tab is compared against the bottom bar's selected item id, so the switch is
            // skipped when that tab is already selected.
            if (tabKey.tab != binding.bottomNavBar.selectedItemId) {
                showScreenWithoutLoggingUserAction(tabKey.tab)
            }
            // When the active tab shows a nested screen, it is reset to the tab's root content; a
            // tab without a configuration is left as it is.
            if (!activeTabIsShowingRootScreen()) {
                tabConfigurations[tabKey.tab]?.contentKey?.let { contentKey ->
                    supportFragmentManager.primaryNavigationFragment?.navigationHandle?.replace(contentKey)
                }
            }
        }
    }

}
