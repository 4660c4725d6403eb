package com.Zenrilor.ZenrilorMobile.views

import android.content.Intent
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.PushNotifications
import com.Zenrilor.ZenrilorMobile.databinding.ActivityDashboardLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.dashboard.ActivityFragment
import com.Zenrilor.ZenrilorMobile.features.dashboard.SelectedTabState
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.result.registerForNavigationResult

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity : AppCompatActivity(),
    NavigationRequestHandler.Navigator,
    View.OnScrollChangeListener {

    lateinit var binding: ActivityDashboardLayoutBinding
    lateinit var prefs: Prefs_

    /**
     * Scan launches wait for the resumed state, since the picker result can arrive before the
     * activity resumes.
     */
    private val scanReceiptOptionsResult by registerForNavigationResult<ScanReceiptOption> { option ->
        launchWhenResumed {
            when (option) {
                ScanReceiptOption.CAMERA -> {
                    tlpResult(navigationRequestHandler.launchCameraAndRetrieveScan())
                }
                ScanReceiptOption.MANUAl -> {
                    tlpResult(navigationRequestHandler.launchGalleryAndRetrieveScan())
                }
            }
        }
    }

    /**
     * Built lazily because prefs is lateinit, so prefs must be assigned before the first tab
     * lookup or the access throws.
     */
    private val selectedTabState by lazy { SelectedTabState(prefs) }

    private fun setAccountMenuItemIcon(isSelected: Boolean = false) {
        // This view is only used to build its drawable, which becomes the account tab icon.
        val userDraweeView = SWDraweeView(this)
        val colorAttr = when(isSelected) {
            true -> R.attr.colorPrimary
            else -> R.attr.colorBackground
        }
        // Unselected uses the background color, so the border blends in and only shows when the
        // tab is selected.
        val outlineColor = MaterialColors.getColor(binding.bottomNavBar, colorAttr)
        val roundingParams = RoundingParams.fromCornersRadius(5f)
        val borderWidth = 2f
        // Converts 2dp to pixels, e.g. 6px at density 3.0.
        val borderDimension = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            borderWidth,
            resources.displayMetrics
        )
        roundingParams.setBorder(outlineColor, borderDimension)
        roundingParams.roundAsCircle = true
        userDraweeView.hierarchy.roundingParams = roundingParams

        val currentUser = dataManager.currentUser
        // Without a large avatar the generic contact icon is used.
        if (currentUser?.avatarLarge != null) {
            userDraweeView.setImageURI(dataManager.currentUser?.avatarLarge, null)
        } else {
            userDraweeView.setImageResource(R.drawable.contact_icon)
        }

        // Tab positions double as menu item ids here.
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

        // Any stored value other than the groups or friends tab falls back to groups without
        // logging.
        when (selectedTabState.data.first) {
            POSITION_TAB_GROUPS -> POSITION_TAB_GROUPS to {
                getNavigationPath {
                    fromScreen = "groups_root"
                }
            }
            POSITION_TAB_FRIENDS -> POSITION_TAB_FRIENDS to {
                getNavigationPath {
                    fromScreen = "friends_root"
                }
            }
            else -> POSITION_TAB_GROUPS to null
        }.also {
            // The saved tab is cleared before switching, so it is applied only once. Tracking runs
            // after the switch, and not at all on the fallback branch.
            selectedTabState.destroyData()
            showScreenWithoutLoggingUserAction(it.first)
            it.second?.invoke()
        }
    }

    private fun showFriendViaPushOrApplink(friendId: Long) {
        // -1 means no id was supplied, so nothing is shown.
        if (friendId == -1L) return

        val currentUserPersonId = dataManager.currentUser?.personId
        // The user's own person id has no friendship screen, so it is ignored.
        if (currentUserPersonId != null && friendId == currentUserPersonId) {
            return
        }
        // Check if friend exists in DB
        val friendship = dataManager.getFriendshipForPersonServerId(friendId)

        // The local store is tried first. The network is only used when the friend isn't saved.
        if (friendship != null) {
            launchWhenResumed {
                navigateOnTabStackRoot(
                    tabId = POSITION_TAB_FRIENDS,
                    FriendshipDetailNavigationKey(friendship.id),
                    childKeys = arrayOf()
                )
            }
        } else {

            // Hidden again in both callbacks, so every path out of the request clears it.
            showProgressBar()

            // Load friend from internet
            coreApi.getFriend(
                friendId,
                object : CoreApi.ApiCallback {
                    override fun onSuccess(responseData: Map<String, Any?>) {
                        hideProgressBar()

                        // An absent or null "friend" entry shows the error alert instead of
                        // navigating.
                        val friend = responseData["friend"] as Friendship?
                        if (friend != null) {
                            dataManager.saveFriend(friend)
                            // The callback may arrive while paused, so navigation waits until
                            // resumed.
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

    private fun showFullScreenAd(fullscreenAdData: Map<String, Any>) {
        launchWhenResumed {
            navigationRequestHandler.showFullScreenAd(fullscreenAdData)
        }
    }

    private fun showGroupViaPushOrApplink(
        groupId: Long,
        notificationActionCode: NotificationActionType?,
    ) {
        // Same sentinel as the friend path.
        if (groupId == -1L) return

        fun groupHandler(group: Group) {
            launchWhenResumed {
                navigationRequestHandler
                    .navigateToGroupDetails(
                        context = this@DashboardActivity,
                        group = group,
                        presentExpenseEntryScreen = false,
                        notificationActionCode = notificationActionCode
                    )
            }
        }

        // The same id is used for the local lookup and for the server request.
        val group = dataManager.getGroupForLocalId(groupId)
        if (group != null) {
            groupHandler(group)

        } else {
            showProgressBar()

            coreApi.getGroup(
                groupId,
                object : CoreApi.ApiCallback {

                    override fun onSuccess(responseData: Map<String, Any?>) {
                        hideProgressBar()

                        val group = responseData["group"] as Group?
                        if (group != null) {
                            // Saved before navigating, so the next lookup of this id finds it
                            // locally.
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

    private fun showNotification(intent: Intent) {
        val notifInfo = run {
            // Requires a numeric "type" extra: a missing one fails at typeInt!! and a non-numeric
            // one fails in toInt(). The extra is removed and the intent re-set so the same type is
            // not routed again from getIntent().
            val type = intent.getStringExtra("type")
            val typeInt = type?.toInt()

            intent.removeExtra("type")
            setIntent(intent)

            NotificationInfo(null, null, intent.getStringExtra("tag"), typeInt!!)
        }

        // API 34 and up use the typed overload. At 33 and below, the cast yields null for a
        // missing or differently typed extra.
        val notificationActionCode =
            if (Build.VERSION.SDK_INT > 33) {
                intent.getParcelableExtra("action_code", NotificationActionType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("action_code") as? NotificationActionType
            }

        // Each tapped id is marked, then the whole tapped set is sent. Success and failure are
        // both ignored.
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

        // A parcelled navigation request overrides the type-based routing below. It is removed and
        // the intent is re-set so it is handled once, and the return skips all other routing.
        if (intent.hasExtra("extra_navigion_request")) {
            val navigationRequest =
                if(Build.VERSION.SDK_INT > 33) {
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

        // For group and friend types the tag must parse as a Long, or toLong() throws.
        when (notifInfo.type) {
            NotificationType.GROUP_DETAIL,
            NotificationType.GROUP_UPDATED,
            NotificationType.GROUP_DELETED,
                -> {
                showGroupViaPushOrApplink(notifInfo.tag.toLong(), notificationActionCode)
                return
            }
            NotificationType.FRIEND_ADDED -> {
                // The friends tab is shown first, so it stays visible even if the friend lookup
                // below bails out or fails.
                showScreenWithoutLoggingUserAction(POSITION_TAB_FRIENDS)

                showFriendViaPushOrApplink(notifInfo.tag.toLong())
                return
            }
            NotificationType.EXPENSE_ADDED,
            NotificationType.EXPENSE_UPDATED,
            NotificationType.EXPENSE_DELETED,
            NotificationType.EXPENSE_DETAIL,
            NotificationType.COMMENT_ADDED,
                -> {
                // A null result from the parser skips navigation, but the return still stops the
                // activity-tab fallback.
                parseTagToIdOrLogException(notifInfo.tag, notifInfo.type.value)?.let {
                    navigationRequestHandler.retrieveAndShowExpense(
                        context = this,
                        expenseId = it,
                        notificationActionCode = notificationActionCode
                    )
                }
                return
            }
            else -> Unit
        }

        // Every other type falls through to the activity tab. It is only re-selected when it isn't
        // already current.
        if (binding.bottomNavBar.selectedItemId != POSITION_TAB_ACTIVITY) {
            showScreenWithoutLoggingUserAction(POSITION_TAB_ACTIVITY)
        }
        // Only these two fragment types receive the notification. Any other root fragment, or a
        // null one, leaves it unshown.
        val rootFragment = activeScreen?.childFragmentManager?.primaryNavigationFragment

        val source = NotificationModel.Source.fromNotifInfo(notifInfo)
        if (rootFragment is RecentActivityScreen) {
            // Tied to the fragment's view lifecycle, so the call waits until that view is resumed.
            rootFragment.viewLifecycleOwner.launchWhenResumed {
                rootFragment.activityViewModel?.showNotification(
                    notifInfo,
                    source,
                    notificationActionCode = notificationActionCode
                )
            }
        } else if (rootFragment is ActivityFragment) {
            rootFragment.viewLifecycleOwner.launchWhenResumed {
                rootFragment.activityViewModel?.showNotification(
                    notifInfo,
                    source,
                    notificationActionCode = notificationActionCode
                )
            }
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from API callbacks on any thread.
     */
    fun showProgressBar(hideText: Boolean = false, delay: Long? = null) {
        runOnUiThread {
            // isInvisible keeps the dashboard's layout space while the loader covers it.
            binding.dashboardActivity.isInvisible = true
            binding.progressLoader.isInvisible = false
            binding.progressAnimation.isInvisible = false

            binding.progressTextView.isVisible = !hideText
        }
    }

}
