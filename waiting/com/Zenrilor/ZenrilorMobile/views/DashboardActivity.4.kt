package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.TabWrapperKey
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.relationship.friendship.FriendshipScreen
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupScreenFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailGroupPickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.topPrimaryNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.services.SWMessagingService
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.RetryWithBackoffService
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.addOpenInstruction
import dev.zalvator.core.close
import dev.zalvator.core.container.NavigationContainerFilterBuilder
import dev.zalvator.core.getNavigationHandle
import dev.zalvator.core.result.NavigationResultScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity :
  AppCompatActivity(),
  View.OnScrollChangeListener,
  NavigationRequestHandler.Navigator {

  companion object {
    // Bottom Navigation Tab Positions
    val POSITION_TAB_GROUPS = R.id.navigation_groups
    val POSITION_TAB_ACTIVITY = R.id.navigation_activity

    @IdRes
    val POSITION_TAB_ACCOUNT = R.id.navigation_account
  }
  lateinit var binding: ActivityDashboardLayoutBinding

  @Inject
  lateinit var featureAvailability: FeatureAvailability

  private var loadingView: LoadingView? = null

  @Inject
  lateinit var modernCoreApi: ModernCoreApi
  lateinit var prefs: Prefs_

  @Inject
  lateinit var serviceHelper: SWMessagingServiceHelper
  val activityTabSelectedFlow = MutableStateFlow(false)

  private fun updateAccountTabBadge(showBadge: Boolean) {
    // The badge is always removed first, so a false flag leaves none and a true flag rebuilds it
    // with fresh colour and offsets.
    binding.bottomNavBar.removeBadge(POSITION_TAB_ACCOUNT)
    if (showBadge) {
      val badge = binding.bottomNavBar.getOrCreateBadge(POSITION_TAB_ACCOUNT)
      badge.backgroundColor = MaterialColors.getColor(binding.bottomNavBar, R.attr.colorSecondary)
      // Offsets are given in dp and converted to pixels for this screen's density.
      badge.horizontalOffset = getDPValue(3.0f, this)
      badge.verticalOffset = getDPValue(3.5f, this)
      badge.setVisible(true)
    }
  }

  private fun onFirstLoadChanged(isFirstLoad: Boolean) {
    if (isFirstLoad) {
      // Clearing the flag first makes this setup run once per first load.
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

  private fun refreshAccountTabBadge(shouldRefresh: Boolean) {
    if (shouldRefresh) {
      val fundingSource: FundingSource? = fundingSourceRepository.activeBankOrDebitFundingSource.value
      dashboardActivityViewModel.updateShowAccountTabBadge(
        UIUtilities.shouldShowAccountTabBadges(fundingSource, featureAvailability, prefs)
      )
      walletButtonViewModel.configureWalletButton()
    }
  }

  private fun parseTagToIdOrLogException(tag: String, type: Int): Long? {
    return try {
      // The inner return leaves the function directly; a non-numeric tag such as "abc" instead
      // lands in the catch and yields null.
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

  private fun onPickGroupResult(scope: NavigationResultScope, groupId: Long) {
    launchWhenResumed { pickedGroup(groupId) }
  }

  private fun onAddExpenseClicked() {
    addExpense()
  }

  private fun onScanReceiptClicked() {
    logEvent(TrackingEvent("Expense: scan receipt FAB tapped").apply {
      setIsOneGroupUser(dataManager.oneGroupModeEnabled())
    })
    featureAdViewModel.accessFeature("receipt_scanning")
  }

  private fun onReceiptFeatureResult(res: FeatureAdRes) {
    if (!res.hasAccess) return
    featureAdViewModel.processFeatureResult(res, ::launchFeatureFromResult)
  }

  private fun launchFeatureFromResult(feature: String, key: NavigationKey?) {
    launchWhenResumed { featureLaunch(feature, key) }
  }

  private fun onNavigationItemSelected(item: MenuItem): Boolean {
    // Prevent interaction with bottom nav bar while the loading view is shown
    if (loadingView != null) return false

    // Selecting the activity tab clears its badge; leaving it for another tab marks notifications
    // read instead.
    if (item.itemId == POSITION_TAB_ACTIVITY) {
      binding.bottomNavBar.removeBadge(POSITION_TAB_ACTIVITY)
    } else if (binding.bottomNavBar.selectedItemId == POSITION_TAB_ACTIVITY) {
      markNotificationRead()
    }

    logScreenSelectedEvent(item.itemId)

    toggleExtendedFabView(false)

    // True only while the account tab is selected, false for every other tab.
    activityTabSelectedFlow.value = item.itemId == POSITION_TAB_ACCOUNT

    // Item ids with no tab configuration leave the selection unchanged; the badge, logging, FAB
    // and flow updates above have already run by then.
    val destinationTabConfiguration = tabConfigurations[item.itemId] ?: return false

    // Flush queued transactions first so the tag lookups below see any container added by an
    // earlier, still-pending commit; otherwise a second wrapper could be created for the same tab.
    supportFragmentManager.executePendingTransactions()

    supportFragmentManager.commitNow {
      // Other tab containers are detached rather than removed, so each keeps its own back stack
      // while hidden and comes back as it was left.
      tabConfigurations.values.forEach { tabConfig ->
        val existingFragment = supportFragmentManager.findFragmentByTag(tabConfig.containerTag)
        if (existingFragment != null && tabConfig.containerTag != destinationTabConfiguration.containerTag) {
          detach(existingFragment)
        }
      }

      var fragmentToAttach = supportFragmentManager.findFragmentByTag(destinationTabConfiguration.containerTag)

      // A wrapper is only built the first time a tab is opened; after that the detached instance
      // found by tag is reused.
      if (fragmentToAttach == null) {
        fragmentToAttach = TabWrapperFragment().apply {
          addOpenInstruction(NavigationInstruction.Push(TabWrapperKey(destinationTabConfiguration.contentKey)))
        }
        replace(destinationTabConfiguration.rootViewId, fragmentToAttach, destinationTabConfiguration.containerTag)
      }

      attach(fragmentToAttach)
      // Making the tab the primary navigation fragment lets its child fragment manager handle back
      // presses before the activity does.
      setPrimaryNavigationFragment(fragmentToAttach)
    }
    return true
  }

  private fun onActiveTabReselected(it: MenuItem) {
    // Reselecting the tab while the invite acceptance screen is active goes to the groups tab
    // instead of closing the screen.
    if (activeScreen is GroupInviteAcceptanceFragment) {
      showScreenWithoutLoggingUserAction(POSITION_TAB_GROUPS)
    } else if (!activeTabIsShowingRootScreen()) {
      // close the top screen of the active tab when it is reselected
      activeScreen?.topPrimaryNavigationFragment()?.getNavigationHandle()?.close()
    }
  }

  private fun retrieveAndSendDevicePushTokenToServer() {
    // Runs on the IO dispatcher so token retrieval and the upload stay off the main thread.
    lifecycleScope.launch(Dispatchers.IO) {
      var mobilePushToken: String? = null
      val retryWithBackoffService = RetryWithBackoffService("FCM Token Retrieval")
      // A null or empty token counts as an error; the retry service alone decides when to stop
      // trying.
      while (retryWithBackoffService.shouldRetry()) {
        mobilePushToken = SWMessagingService.getRefreshToken()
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

  @SuppressLint("LogNotTimber")
  private fun saveUserTabStateIfNecessary() {
    val allFragments = supportFragmentManager.fragments
    // The last fragment added is treated as the visible tab; nothing is saved unless it is a tab
    // wrapper.
    val lastAddedFragment = allFragments.lastOrNull()
    val selectedTabIdInt = binding.bottomNavBar.selectedItemId

    if (lastAddedFragment is TabWrapperFragment) {
      val tabContainerFragment = lastAddedFragment

      // These literals must match the container tags used when tabs are created; any other tag
      // saves nothing.
      when (tabContainerFragment.tag) {
        "groupsContainer" -> {
          val childFragments = tabContainerFragment.childFragmentManager.fragments
          val activeChild = childFragments.lastOrNull()

          // Any other top screen gives a null id, which is still saved together with the selected
          // tab.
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
}
