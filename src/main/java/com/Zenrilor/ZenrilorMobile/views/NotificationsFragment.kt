/*
 * Shows the recent-activity list of notifications and turns a tap on a row into navigation to the
 * matching expense, group, friend, card, payment or web screen. onCreate injects dependencies and
 * seeds ReadNotificationsViewModel with the stored read date, onViewCreated builds the
 * RecyclerView and its adapter, and onResume registers a data-update delegate that reloads the
 * list until onPause removes it. A tap goes through notificationsListActionListener, which marks
 * the item read, logs a tracking event and wraps the notification in a NotificationInfo for
 * showNotification, which dispatches on its NotificationType. Items missing locally are fetched
 * through CoreApi behind a loading overlay. Background work such as group undelete and marking
 * read runs in GlobalScope coroutines, and results come back to the UI thread through
 * runOnUiThread.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardSettingsActivity
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity
import com.Zenrilor.ZenrilorMobile.data.AppLinkData
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Notification
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ReadNotificationsViewModel
import com.Zenrilor.ZenrilorMobile.databinding.NotificationsFragmentBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ResponseParser
import com.afollestad.materialdialogs.MaterialDialog
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Enro maps RecentActivityNavigationKey to this fragment. Every screen change below goes through
 * the typed navigation handle declared next.
 */
@NavigationDestination(RecentActivityNavigationKey::class)
class NotificationsFragment : BaseNavigationFragment() {
    val navigation: TypedNavigationHandle<RecentActivityNavigationKey> by navigationHandle()

    /**
     * Created by initializeAdapter inside bindNotificationsList. updateNotificationsList and the
     * read-state observer both use it, so neither may run before onViewCreated.
     */
    private lateinit var adapter: NotificationsAdapter
    /**
     * Assigned in onCreateView. All view access in this class goes through it, so it is only valid
     * while the fragment has a view.
     */
    private lateinit var binding: NotificationsFragmentBinding
    /**
     * Filled by Injector.get().inject(this) in onCreate. It is used only when an expense or friend
     * has to be fetched because it is not stored locally.
     */
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata
    /**
     * Non-null only between onResume and onPause. The reference is kept so that onPause removes
     * the same object that onResume added.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var jobManager: BackgroundJobManager
    /**
     * Holds the overlay returned by LoadingView.addLoadingViewToScreen. hideLoadingView passes it
     * back and stores whatever the removal returns.
     */
    private var loadingView: LoadingView? = null
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext
    /**
     * Assigned in onCreate from the injector. It is read for dismissed ad campaigns and the
     * skipped-setup flag.
     */
    private lateinit var prefs: Prefs_
    /**
     * Scoped to this fragment through ViewModelProvider(this). It carries the read date plus the
     * ids of items read in this session, and bindNotificationsList observes it.
     */
    private lateinit var readNotificationsViewModel: ReadNotificationsViewModel
    /**
     * The last list loaded from dataManager. It is handed to the adapter when the adapter is
     * created and replaced on every reload.
     */
    private var notifications: List<Notification> = ArrayList<Notification>()
    private val notificationsListActionListener: NotificationsAdapter.NotificationsListActionListener = object : NotificationsAdapter.NotificationsListActionListener {
        // Hands the ad's link data, together with the current login state, to AppLinkUtils, which
        // decides where the link leads.
        override fun onAdClicked(appLinkData: AppLinkData) {
            AppLinkUtils.handleAppLinkData(appLinkData, requireActivity(), jobManager, currentUserMetadata.isUserLoggedIn)
        }

        // Records the ad's campaign id so that initializeAdapter hides the ad the next time the
        // adapter is built. The stored set is copied into a new HashSet before adding. Example:
        // stored {"a"} and campaign "b" gives {"a","b"}. Dismissing "a" again leaves the set
        // unchanged.
        override fun onAdDismissed() {
            val campaignsAlreadyPresented: MutableSet<String?> = HashSet<String?>(prefs.campaignsAlreadyPresented().getOr(HashSet()))
            val adFeature = featureAvailability.getAdFeature("recent_activity_ad")
            // With no ad feature or an empty campaign id, nothing is written and the ad is not
            // remembered as dismissed.
            if (adFeature != null && !TextUtils.isEmpty(adFeature.campaignId)) {
                campaignsAlreadyPresented.add(adFeature.campaignId)
                prefs.edit().campaignsAlreadyPresented().put(campaignsAlreadyPresented).apply()
            }
        }

        // Requires a non-null notification and a logged-in current user, because both are
        // dereferenced with !!.
        override fun onNotificationTapped(notification: Notification?) {
            val currentUserPersonId = dataManager.getCurrentUser()!!.personId
            val personId = currentUserPersonId
            // The read date is only moved when someone else created the item and it is newer than
            // the stored read date. Example: read date 10:00 and an item created at 10:05 by
            // another person triggers updateNotificationsRead. An item created by the user, or one
            // created at 09:50, does not.
            if (personId != notification!!.createdBy && notification.createdAt.after(dataManager.getNotificationsReadDate())) {
                updateNotificationsRead()
            }

            // The id is added locally on every tap, so the row shows as read even when the read
            // date above was not moved. The observer in bindNotificationsList pushes this change
            // to the adapter.
            readNotificationsViewModel.addNotificationToReadList(notification.id)

            val type = notification.tag
            val value = notification.type.toInt()
            // The string tag carries the target's id and the numeric type selects the screen.
            // showNotification reads both back from this object.
            val notifInfo = NotificationInfo(null, null, type, value)
            notifInfo.sourceUrl = notification.sourceURL
            notifInfo.sourceType = notification.sourceType

            val event: TrackingEvent
            when (notifInfo.type) {
                // Funding-source taps build the event with the banking product's onboarding
                // context. Other types log a plain event.
                NotificationType.P2P_FUNDING_SOURCE_ADDED, NotificationType.P2P_FUNDING_SOURCE_REMOVED, NotificationType.P2P_FUNDING_SOURCE_ERROR -> {
                    event = onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "Nav: activity item tapped")
                }

                NotificationType.FUNDING_SOURCE_ADDED, NotificationType.FUNDING_SOURCE_REMOVED, NotificationType.FUNDING_SOURCE_ERROR -> {
                    event = onboardingTrackingContext.buildEvent(BankingProduct.TYPE_CARDS, "Nav: activity item tapped")
                }

                else -> event = TrackingEvent("Nav: activity item tapped")
            }
            // The notification type and id are attached to whichever event the branch above built.
            eventTracking.logEvent(
                event.setNotificationType(notifInfo.type).setNotificationId(notification.id)
            )
            // Only group-deleted items pass UNDELETE_GROUP. That code is the only way
            // showNotification opens the undelete prompt, and every other type passes null on to
            // showExpense.
            if (notification.type == NotificationType.GROUP_DELETED.value) {
                showNotification(notifInfo, NotificationActionType.UNDELETE_GROUP)
            } else {
                showNotification(notifInfo, null)
            }
        }
    }

    lateinit var style: StyleUtils

    /**
     * Called once from onViewCreated. The observer is bound to the view lifecycle, so it is
     * dropped when the view is destroyed. Each change in read state goes to the adapter and then
     * triggers a full reload.
     */
    private fun bindNotificationsList() {
        readNotificationsViewModel.currentReadState
            .observe(getViewLifecycleOwner(), object : Observer<Pair<Date, ArrayList<Long>>> {
                override fun onChanged(dateArrayListPair: Pair<Date, ArrayList<Long>>) {
                    adapter.updateReadNotificationsState(dateArrayListPair)
                    updateCachedReadDate()
                }
            })

        // Set up the recycler View
        val layoutManager = LinearLayoutManager(getContext())

        layoutManager.setItemPrefetchEnabled(true)

        binding.notificationsList.setLayoutManager(layoutManager)
        // Keeps up to 20 off-screen rows bound, so short scrolls back do not rebind them.
        binding.notificationsList.setItemViewCacheSize(20)
        binding.notificationsList
            .setHasFixedSize(true)
        binding.notificationsList
            .setEmptyView(binding.notificationsEmptyView)
        // The swipe view stays enabled only while the last scroll step moved up or not at all. A
        // downward step such as dy = 12 disables it until the next step with dy of 0 or less.
        binding.notificationsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val swipeView = binding.swipeView
                swipeView.isEnabled = (dy <= 0)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // The adapter must exist before updateNotificationsList, which calls into it.
        initializeAdapter()
        updateNotificationsList()
    }

    /**
     * Runs in GlobalScope, which is not tied to this fragment's lifecycle. The result is passed to
     * handleGroupUndeleteResult, which switches back to the UI thread.
     */
    fun executeGroupUndelete(gId: Long) {
        // Undelete the group off the main thread
        GlobalScope.launch {
            val undeleted = dataManager.undeleteGroup(gId)
            handleGroupUndeleteResult(undeleted)
        }
    }

    /**
     * Reached from the data delegate and from onResume. Both steps are posted to the UI thread
     * because the delegate's calling thread is not fixed here.
     */
    private fun handleDataUpdates() {
        requireActivity().runOnUiThread(Runnable {
            hideLoadingView()
            updateNotificationsList()
        })
    }

    /**
     * On success the overlay is left up and a foreground refresh is requested. handleDataUpdates
     * removes the overlay on the next update the delegate reports. On failure the overlay is
     * removed and a generic error is shown.
     */
    private fun handleGroupUndeleteResult(success: Boolean) {
        requireActivity().runOnUiThread(Runnable {
            if (success) {
                jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
            } else {
                hideLoadingView()
                UIUtils.showErrorAlert(getActivity())
            }
        })
    }

    /**
     * Shows the overlay, forces a foreground sync and waits for it to finish before choosing a
     * cards screen. The observer is registered before requestRefresh is called at the end of this
     * method.
     */
    private fun handleKYCNotification() {
        showLoadingView()
        val refreshStatusLiveData = jobManager.refreshStatus.asLiveData()
        refreshStatusLiveData
            .observe(getViewLifecycleOwner(), object : Observer<BackgroundJobManager.RefreshStatus> {
                // Only a non-pending status that follows a pending one counts as finished.
                // Example: statuses not-pending, pending, not-pending leave started false, then
                // set it true, then the third status runs the branch. An initial idle status is
                // therefore ignored.
                var started: Boolean = false
                override fun onChanged(refreshStatus: BackgroundJobManager.RefreshStatus) {
                    if (started && !refreshStatus.isPending) {
                        // Removed after the first finished refresh, so later syncs never reopen
                        // the cards screens. The observer is tied to this fragment's view, so it
                        // is dropped when that view goes away.
                        refreshStatusLiveData.removeObserver(this)
                        // The feature state is read at the moment the refresh completes, not when
                        // the tap happened.
                        val cardsFeature = featureAvailability.getBankingFeature(
                            BankingProduct.TYPE_CARDS
                        )
                        hideLoadingView()
                        // The checks run in order: a hidden feature gives access denied, a feature
                        // in review gives a not-available error naming the user's email, and
                        // anything else opens onboarding or the cards screen.
                        if (!cardsFeature.isVisible) {
                            UIUtils.showErrorAlert(
                                requireActivity(),
                                getString(R.string.feature_access_denied_text)
                            )
                        } else {
                            if (cardsFeature.inReview) {
                                UIUtils.showZenrilorCardsNotAvailableError(
                                    requireActivity(),
                                    dataManager.getCurrentUser()!!.email
                                )
                            } else {
                                // Otherwise open onboarding if still needed, or the cards screen.
                                if (cardsFeature.needsOnboarding || dataManager.cards.isEmpty()) {
                                    val i =
                                        Intent(requireContext(), ZenrilorCardsOnboardingActivity::class.java)
                                    if ("not_started" == cardsFeature.onboardingStatus) {
                                        i.putExtra(
                                            "mode",
                                            ZenrilorCardsOnboardingActivity.Mode.KYC_WITH_TOUR
                                        )
                                    }
                                    startActivity(i)
                                } else {
                                    navigation.forward(ZenrilorCardsNavigationKey);
                                }
                            }
                        }
                    }
                    // Remembers whether this status was pending, for the check on the next
                    // callback.
                    started = refreshStatus.isPending
                }
            })

        // Force a foreground sync
        jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
    }

    /**
     * Can be called from any thread. runOnUiThread runs the removal at once when already on the UI
     * thread and posts it otherwise.
     */
    fun hideLoadingView() {
        requireActivity().runOnUiThread(Runnable {
            loadingView = LoadingView.removeLoadingViewFromScreen(binding.getRoot(), loadingView)
        })
    }

    /**
     * The ad row is enabled only when the feature is visible, its campaign id is non-empty and
     * that id has not been dismissed. Example: campaign "x" with stored {"x"} hides the ad, and
     * with an empty stored set it shows. This is decided once per adapter.
     */
    private fun initializeAdapter() {
        var adFeatureVisible = false
        val adFeature =
            featureAvailability.getAdFeature("recent_activity_ad")
        if (adFeature != null && adFeature.isVisible) {
            val presentedCampaigns = prefs.campaignsAlreadyPresented()
                .getOr(HashSet<String>())
            adFeatureVisible =
                !TextUtils.isEmpty(adFeature.campaignId) && !presentedCampaigns.contains(
                    adFeature.campaignId
                )
        }
        adapter = NotificationsAdapter(
            requireContext(),
            notifications,
            adFeatureVisible,
            notificationsListActionListener
        )
        binding.notificationsList.setAdapter(adapter)
    }

    /**
     * Injection must come first because dataManager and the other injected fields are used right
     * after it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)

        prefs = Injector.get().sharedPreferences()

        style = StyleUtils(requireContext())

        // Set up the read notifications viewmodel
        readNotificationsViewModel =
            ViewModelProvider(this).get(ReadNotificationsViewModel::class.java)
        // The stored read date must be non-null here. The view model starts with that date and an
        // empty list of locally read ids.
        val notificationsReadDate = dataManager.getNotificationsReadDate()
        readNotificationsViewModel.updateNotificationsReadState(
            notificationsReadDate!!, ArrayList<Long>()
        )
        setHasOptionsMenu(true)
    }

    /**
     * Returns the tag as a Long, or null after logging. "42" gives 42. "abc", "", "4.2" and values
     * beyond Long range all throw NumberFormatException, which is logged to Crashlytics with the
     * tag and type and recorded before null is returned. Locale.US keeps the %d output in ASCII
     * digits.
     */
    private fun parseTagToIdOrLogException(tag: String, type: Int): Long? {
        try {
            return tag.toLong()
        } catch (e: NumberFormatException) {
            // Not going to throw exception - just log it
            FirebaseCrashlytics.getInstance().log(
                String.format(
                    Locale.US,
                    "Notification tag \"%s\" for notification type %d, could not be parsed to ID",
                    tag, type
                )
            )
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }

    /**
     * eId is a server id. The local lookup converts it to the stored expense, whose local id goes
     * into the navigation key. Both the local path and the fetched path build the same key.
     */
    private fun showExpense(eId: Long, notificationActionCode: NotificationActionType?) {
        val expense = dataManager.getExpenseForServerId(eId)

        if (expense != null) {
            navigation.forward(
                ExpenseDetailsNavigationKey(
                    expense.id,
                    ExpenseDetailsFragment.themeForExpense(expense, Injector.get().categoryRepository()),
                    notificationActionCode,
                    ExpenseDetailsFragment.FromScreen.NOTIFICATIONS.name
                )
            )
        } else {
            // We dont have the expense, so we are going to have to fetch the data
            showLoadingView()
            // Network path. Every outcome hides the overlay before it shows a dialog or navigates.
            coreApi.getExpense(eId, object : CoreApi.ApiCallback {
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    hideLoadingView()

                    // The server's message is shown as it is, under a generic error title.
                    val dialog = MaterialDialog(requireContext())
                        .title(com.Zenrilor.ZenrilorMobile.R.string.error)
                        .message(text = errorMessage)
                        .positiveButton(R.string.ok)
                    dialog.show()
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    // A response without an expense falls through to onFailure with the generic
                    // unknown-error text, so the user sees the same dialog as for a network
                    // failure.
                    val expense = responseData.get("expense") as Expense?
                    if (expense != null) {
                        hideLoadingView()
                        // The fetched expense is stored before forwarding, and the key uses that
                        // object's id.
                        dataManager.saveExpense(expense)

                        navigation.forward(
                            ExpenseDetailsNavigationKey(
                                expense.id,
                                ExpenseDetailsFragment.themeForExpense(expense, Injector.get().categoryRepository()),
                                notificationActionCode,
                                ExpenseDetailsFragment.FromScreen.NOTIFICATIONS.name
                            )
                        )
                    } else {
                        // Want an error
                        onFailure(getString(R.string.general_unknown_error), null)
                    }
                }
            })
        }
    }

    /**
     * The tap is logged even when nothing opens. An id of -1 or the user's own person id opens
     * nothing, so users are never taken to their own page.
     */
    private fun showFriendship(friendId: Long) {
        eventTracking.logEvent(
            TrackingEvent("Nav: friend tapped")
                .setFromScreen("recent_activity")
                .setFriendId(friendId)
        )

        if (friendId != -1L) {
            // If there isn't a friend id we don't know anything
            val currentUserPersonId = dataManager.getCurrentUser()!!.personId
            val personId = currentUserPersonId
            if (personId == null || friendId != personId) {
                // We don't want to show someone their own page
                val friendship = dataManager.getFriendshipForPersonServerId(friendId)
                if (friendship != null) {
                    navigation.forward(
                        FriendshipDetailNavigationKey(friendship.id)
                    )
                } else {
                    showLoadingView()

                    // We need to fetch the friend data
                    coreApi.getFriend(friendId, object : CoreApi.ApiCallback {
                        override fun onFailure(
                            errorMessage: String,
                            errorData: Map<String, Any?>?
                        ) {
                            hideLoadingView()

                            // Cannot handle error data, show a standard alert
                            UIUtils.showAlert(
                                requireActivity(),
                                getString(R.string.cannot_view_friend_or_group_error_message),
                                getString(R.string.whoops)
                            )
                        }

                        override fun onSuccess(responseData: Map<String, Any?>) {
                            hideLoadingView()

                            val friendship = responseData.get("friend") as Friendship?
                            if (friendship != null) {
                                dataManager.saveFriend(friendship)

                                // launchWhenResumed holds the navigation until the fragment is
                                // resumed. A response that arrives while it is paused therefore
                                // navigates when the user returns, and is dropped if the lifecycle
                                // is destroyed first.
                                lifecycleScope.launchWhenResumed {
                                    navigation.forward(
                                        FriendshipDetailNavigationKey(friendship.id)
                                    )
                                }
                            } else {
                                // Cannot handle error data, show a standard alert
                                UIUtils.showAlert(
                                    requireActivity(),
                                    getString(R.string.cannot_view_friend_or_group_error_message),
                                    getString(R.string.whoops)
                                )
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The tag is treated as a local group id, unlike expenses and friends, which are looked up by
     * server id. No fetch is attempted, and the tracking call receives null when the group is
     * missing.
     */
    private fun showGroup(gId: Long) {
        val group = dataManager.getGroupForLocalId(gId)
        eventTracking.logEvent(
            TrackingEvent("Nav: group tapped")
                .setFromScreen("recent_activity")
                .setGroupIdFromGroup(group)
        )

        if (group == null) {
            // Show an alert if we don't have that group
            //
            // Only if we have an activity
            if (getActivity() != null) {
                UIUtils.showAlert(
                    getActivity(),
                    getString(R.string.cannot_view_friend_or_group_error_message),
                    getString(R.string.whoops)
                )
            }
        } else {
            navigation.forward(GroupDetailNavigationKey(gId))
        }
    }

    /**
     * The default text is resolved at call time, so the fragment must be attached. The new overlay
     * replaces the stored reference used by hideLoadingView.
     */
    fun showLoadingView(
        loadingText: String? = getString(com.Zenrilor.ZenrilorMobile.R.string.loading)
    ) {
        requireActivity().runOnUiThread(Runnable {
            loadingView = LoadingView.addLoadingViewToScreen(
                requireActivity(), binding.getRoot(), loadingText
            )
        })
    }

    /**
     * Confirming logs the choice, shows a "working" overlay and starts the undelete. Cancelling
     * only logs, and nothing on screen changes.
     */
    private fun showUndeleteGroupPrompt(gId: Long) {
        MaterialDialogShim(requireContext()).show {
            title(com.Zenrilor.ZenrilorMobile.R.string.undelete_group)
            message(com.Zenrilor.ZenrilorMobile.R.string.undelete_group)
            positiveButton(com.Zenrilor.ZenrilorMobile.R.string.ok, null, object : MaterialDialogShim.CallbackCompat {
                    override fun onClick(it: MaterialDialog) {
                        eventTracking.logEvent(TrackingEvent("Group: undelete group confirmed").setGroupId(gId))
                        showLoadingView(getString(com.Zenrilor.ZenrilorMobile.R.string.working))
                        executeGroupUndelete(gId)
                    }
                })
            negativeButton(com.Zenrilor.ZenrilorMobile.R.string.cancel_button, null, object : MaterialDialogShim.CallbackCompat {
                override fun onClick(it: MaterialDialog) {
                    eventTracking.logEvent(TrackingEvent("Group: undelete group cancelled"))
                }
            })
        }
    }

    /**
     * Only reloads the list, so rows are redrawn against the read state the adapter already holds.
     */
    private fun updateCachedReadDate() {
        // Update the notification list UI to update local last read dates
        updateNotificationsList()
    }

    /**
     * Reloads the notifications from the data manager into the list.
     */
    private fun updateNotificationsList() {
        notifications = dataManager.getNotifications()
        adapter.updateNotificationsList(notifications)

        // When updating the list, if they are looking at the top, scroll to the
        // new top
        val notificationsList = binding.notificationsList
        // The list jumps to the top only when the first visible row is at position 4 or less.
        // Example: position 3 scrolls to 0, while position 10 keeps the user's place. An empty
        // list reports -1, which also scrolls to 0 and has no visible effect.
        if (notificationsList.getLayoutManager() != null) {
            // We only do the scroll stuff if we have a layout manager!
            val layoutManager = notificationsList.getLayoutManager() as LinearLayoutManager?
            if (layoutManager!!.findFirstVisibleItemPosition() <= 4) {
                // Only if we are near the top
                notificationsList.scrollToPosition(0)
            }
        }
    }

    /**
     * The stored read date is required to be non-null. It is written to the view model's cache
     * first, and only then does the data manager update run in the background.
     */
    private fun updateNotificationsRead() {
        val lastReadDate = dataManager.getNotificationsReadDate()!!
        // Set the local read notifications cache to the new date
        readNotificationsViewModel.updateCachedReadDate(lastReadDate)

        GlobalScope.launch {
            // Then mark them read in the background
            dataManager.updateNotificationsRead()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding  = NotificationsFragmentBinding.inflate(inflater,container,false)
        val view : View = binding.getRoot()
        return view
    }

    /**
     * Removing the delegate stops reloads while the fragment is not visible. onResume registers a
     * fresh one.
     */
    override fun onPause() {
        super.onPause()

        dataManager.removeDelegate(dataDelegate)
        dataDelegate = null

        // Detaches the activity's scroll listener that onResume attached, so the activity gets no
        // scroll events while this fragment is paused.
        binding.notificationsList.setOnScrollChangeListener(null)
    }

    /**
     * After registering the delegate, an immediate reload picks up changes made while the fragment
     * was paused.
     */
    override fun onResume() {
        super.onResume()
        // Data updates
        dataDelegate = object : IZenrilorDataUpdates {
            override fun dataUpdated(updated: Boolean) {
                handleDataUpdates()
            }
        }
        dataManager.addDelegate(dataDelegate)

        handleDataUpdates()
        // Show the add button and its container
        val addButton = view?.findViewById<View>(R.id.addButton)
        addButton?.setVisibility(View.VISIBLE)
        val fabContainer = view?.findViewById<View>(R.id.fabContainer)
        fabContainer?.setVisibility(View.VISIBLE)

        // Let the activity follow the list's scrolling if it listens for it
        val scrollListener = requireActivity() as? View.OnScrollChangeListener
        if (scrollListener != null) {
            binding.notificationsList.setOnScrollChangeListener(scrollListener)
        }

       // The unread count is checked now and again after 500 ms. Handler() uses the current
       // thread's looper, which here is the main thread. Example: 3 unread now, cleared elsewhere
       // before the delay ends, gives 0, so no read update is sent.
       if (dataManager.getUnreadNotificationCount() != 0L) {
            // Dont update read every time. Just if we have unread noties.
            Handler().postDelayed(Runnable {
                        // Mark them read if there are still unread notifications
                        if (dataManager.getUnreadNotificationCount() != 0L) {
                            updateNotificationsRead()
                        }
                    }, 500)
        }

    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val skippedInitialSetup = prefs.skippedInitialSetup().getOr(false)
        // Users who skipped initial setup count as having data only if they have a group or a
        // friendship. Everyone else always counts as having data.
        val hasData = if (skippedInitialSetup) dataManager.hasGroups() || dataManager.hasFriendships() else true
        setupFragmentWithMenuProvider(
            getString(R.string.activity), null, null, null, 2131363117, null,
            hasData, true, menuProvider = null
        )


        bindNotificationsList()
    }

    /**
     * Opens the screen that belongs to the given notification.
     */
    fun showNotification(
        notifInfo: NotificationInfo,
        notificationActionCode: NotificationActionType?
    ) {
        // Nothing happens for a notification without a type.
        if (notifInfo.type == null) {
            return
        }

        when (notifInfo.type) {
            // These types all carry an expense server id in the tag.
            NotificationType.EXPENSE_ADDED, NotificationType.EXPENSE_UPDATED, NotificationType.EXPENSE_DELETED, NotificationType.COMMENT_ADDED, NotificationType.EXPENSE_UNDELETED -> {
                val eId = parseTagToIdOrLogException(notifInfo.tag, notifInfo.type.value)
                if (eId != null) {
                    showExpense(eId, notificationActionCode)
                }
            }

            // The tag is converted through parseTagToIdOrLogException; a non-numeric tag opens nothing.
            NotificationType.ADDED_TO_GROUP, NotificationType.GROUP_SETTINGS_CHANGED, NotificationType.GROUP_UNDELETED -> {
                val gId = parseTagToIdOrLogException(notifInfo.tag, notifInfo.type.value)
                if (gId != null) {
                    showGroup(gId)
                }
            }
            // The undelete prompt appears only when the caller passed UNDELETE_GROUP. The same
            // type with any other action code does nothing.
            NotificationType.GROUP_DELETED -> {
                val gId = parseTagToIdOrLogException(notifInfo.tag, notifInfo.type.value)
                if (gId != null && notificationActionCode == NotificationActionType.UNDELETE_GROUP) {
                    showUndeleteGroupPrompt(gId)
                }
            }

            NotificationType.ADDED_AS_FRIEND -> {
                // Get a friend's id
                val fId = parseTagToIdOrLogException(
                    notifInfo.tag, notifInfo.type.value
                )
                if (fId != null) {
                    showFriendship(fId)
                }
            }

            // A non-empty URL wins over behavior. When both are null or empty, nothing opens.
            NotificationType.NEWS -> {
                // Check it to see if we have a URL
                if (notifInfo.sourceUrl != null || notifInfo.behavior != null) {
                    if (!TextUtils.isEmpty(notifInfo.sourceUrl)) {
                        // We have a URL, so we can show it
                        // The check ignores case, so "urlwithauth" also marks the URL as
                        // OAuth-signed.
                        val i = WebViewScreen.asIntent(requireActivity(), WebViewNavigationKey(
                            source = WebViewSource.Url(notifInfo.sourceUrl!!),
                            title = "Zenrilor",
                            isOAuthSigned = "UrlWithAuth".equals(notifInfo.sourceType, ignoreCase = true),
                        ))

                        // The web screen is opened as an activity through an intent, not through
                        // the navigation handle.
                        startActivity(i)
                    } else if (!TextUtils.isEmpty(notifInfo.behavior)) {
                        // Since there is no URL, this is most likely a full screen ad
                        val parser: ResponseParser = CoreApi.CoreApiResponseParser(
                            "fullscreen_ad", object :
                                TypeReference<HashMap<String, Any>>() {})
                        // The behavior string goes to the parser as UTF-8 bytes. A missing key or
                        // a value that is not a map opens nothing, and an IOException is recorded
                        // to Crashlytics.
                        try {
                            val map = parser.parseResponse(
                                ByteArrayInputStream(
                                    notifInfo.behavior!!.toByteArray(Charsets.UTF_8)
                                )
                            )
                            if (map.get("fullscreen_ad") != null) {
                                val fullscreenAd = map.get("fullscreen_ad") as HashMap<String, Any>?
                                if (fullscreenAd != null) {
                                    startActivity(
                                        ProFeatureUtils.WebViewScreenIntentBuilder(
                                            requireActivity()
                                        )
                                            .forFullScreenAd(fullscreenAd).build()
                                    )
                                }
                            }
                        } catch (e: IOException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }

            // FUNDING_SOURCE_ERROR is not in this list. It has its own branch that opens card
            // settings instead of the cards screen.
            NotificationType.CARD_CREATED, NotificationType.CARD_UPDATED, NotificationType.FUNDING_SOURCE_ADDED, NotificationType.FUNDING_SOURCE_REMOVED, NotificationType.CARD_CLOSED -> {
                val cardsFeature = featureAvailability.getBankingFeature(
                    BankingProduct.TYPE_CARDS
                )
                if (!cardsFeature.isVisible) {
                    UIUtils.showErrorAlert(
                        requireActivity(), getString(R.string.feature_access_denied_text)
                    )
                } else {
                    navigation.forward(ZenrilorCardsNavigationKey)
                }
            }

            NotificationType.FUNDING_SOURCE_ERROR -> {
                val cardsFeature = featureAvailability.getBankingFeature(
                    BankingProduct.TYPE_CARDS
                )
                if (!cardsFeature.isVisible) {
                    UIUtils.showErrorAlert(
                        requireActivity(), getString(R.string.feature_access_denied_text)
                    )
                } else {
                    startActivity(
                        Intent(requireContext(), ZenrilorCardSettingsActivity::class.java)
                    )
                }
            }

            // Both KYC types wait for a full foreground sync before choosing a screen.
            NotificationType.CARDS_KYC_ACTION_REQUIRED, NotificationType.CARDS_KYC_APPROVED -> {
                handleKYCNotification()
            }

            NotificationType.P2P_FUNDING_SOURCE_ADDED, NotificationType.P2P_FUNDING_SOURCE_REMOVED, NotificationType.P2P_FUNDING_SOURCE_ERROR, NotificationType.P2P_KYC_APPROVED -> {
                val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                if (!p2pFeature.isVisible) {
                    UIUtils.showErrorAlert(
                        requireActivity(), getString(R.string.feature_access_denied_text)
                    )
                } else {
                    // Only the funding-source error passes true to the key. The other three types
                    // use the key's default.
                    val key = if (notifInfo.type == NotificationType.P2P_FUNDING_SOURCE_ERROR) {
                        ZenrilorP2PNavigationKey(true)
                    } else {
                        ZenrilorP2PNavigationKey()
                    }
                    navigation.forward(key)
                }
            }

            // Payment notifications carry an expense server id in the tag and open like expense
            // items.
            NotificationType.P2P_PAYMENT_RECEIVED_REMINDER, NotificationType.P2P_PAYMENT_RECEIVED -> {
                val eId = parseTagToIdOrLogException(
                    notifInfo.tag, notifInfo.type.value
                )
                if (eId != null) {
                    showExpense(eId, notificationActionCode)
                }
            }

            // An invalid item only reloads the list. Every type not listed falls into the empty
            // branch and nothing happens.
            NotificationType.INVALID -> updateNotificationsList()
            else -> {}
        }
    }

    companion object {
        private const val ACTION_CODE_LIST_ITEM_CLICKED = "list_item_clicked"
    }
}
