/*
 * Decides when to show a half-sheet module over the dashboard and records dismissals so the same
 * campaign is not offered again. Fragment callbacks are registered only while a DashboardActivity
 * is resumed, and each resumed fragment that is a HalfSheetContext becomes the current presenter
 * and triggers an eligibility check. Further checks run while the dashboard is resumed, whenever
 * refresh status or the applink flag changes, and when an add-expense response arrives. The
 * showingHalfSheet flag blocks further sheets until a HalfSheetPresentable fragment stops, which
 * appends its tracking key to a JSON list kept in prefs.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.expense.PostAddExpenseData
import com.Zenrilor.ZenrilorMobile.features.shared.HalfSheetModuleNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The primary constructor takes both flows directly, while the injected constructor below takes
 * them from BackgroundJobManager and NavigationRequestHandler.
 */
class HalfSheetLifecycleListener(
    private val refreshStatus: StateFlow<BackgroundJobManager.RefreshStatus>,
    private val applinkInProgress: StateFlow<Boolean>,
    private val prefs: Prefs_,
    private val dataManager: DataManager
) : Application.ActivityLifecycleCallbacks {

    /**
     * Group and friend ids are read at the moment of each check, and either may be null.
     */
    interface RelationshipContextProvider {
        val currentGroupId: Long?
        val currentFriendId: Long?
    }

    /**
     * Wraps a fragment that is also a HalfSheetContext so it can be passed as the container of
     * triggerHalfSheetIfNecessary, presenting through the fragment's enro navigation handle.
     */
    private class FragmentHalfSheetPresenter<T>(val fragment: T) :
        HalfSheetPresenter, HalfSheetContext where T : Fragment, T : HalfSheetContext {

        override val trackingScreen: String
            get() = fragment.trackingScreen

        override fun presentHalfSheet(halfSheetNavigationKey: HalfSheetModuleNavigationKey) {
            fragment.apply {
                navigationHandle.present(halfSheetNavigationKey)
            }
        }
    }

    /**
     * Each getter calls into the dashboard on every access, so the ids reflect the dashboard's
     * state when the check runs rather than when this wrapper was built.
     */
    private class DashboardContextProvider(private val dashboardActivity: DashboardActivity) :
        RelationshipContextProvider {
        override val currentGroupId: Long?
            get() = dashboardActivity.currentGroupId()
        override val currentFriendId: Long?
            get() = dashboardActivity.currentFriendId()
    }

    /**
     * Set when a module is presented and cleared only by handleModuleDismissed, so while it is
     * true no further half sheet is triggered.
     */
    private var showingHalfSheet: Boolean = false

    /**
     * A single instance shared by every dashboard registration: registered on resume and
     * unregistered on pause.
     */
    private val fragmentLifecycleCallbacks = FragmentLifecycleRecorder()

    /**
     * Non-null only between a DashboardActivity resume and the next FragmentActivity pause, and
     * onFragmentResumed triggers only while it is set.
     */
    private var resumedDashboardActivity: DashboardActivity? = null

    @Inject
    constructor(
        backgroundJobManager: BackgroundJobManager,
        prefs: Prefs_,
        dataManager: DataManager
    ) : this(
        backgroundJobManager.refreshStatus,
        NavigationRequestHandler.handlingRequest,
        prefs,
        dataManager
    )


    /**
     * Any parse failure, such as an unset preference or malformed JSON, yields an empty list, so
     * unreadable history behaves as if nothing was dismissed.
     */
    private fun loadDismissedCampaignsCacheKeys(): ArrayList<String> {
        val objectMapper = Utils.sharedMapper
        val listString = prefs.dismissedHalfSheetModuleCampaigns().getOr("")

        return try {
            objectMapper.readValue(listString, object : TypeReference<ArrayList<String>>(){})
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    /**
     * Conditions are OR-ed, so an empty list returns false and such a module never shows. The ||
     * short-circuits: for [false, true, X], the fold gives false, then true, and X.isSatisfied is
     * never called.
     */
    private fun passesModuleConditions(
        conditions: List<HalfSheetModuleCondition>,
        screenName: String,
        groupId: Long?,
        friendId: Long?,
        currentUserId: Long?
    ): Boolean {
        // Passed to conditions that need it. It is true only if the group has a member other than
        // the current user, and a missing group gives false. Its parameter shadows the outer
        // groupId.
        val checkMoreThanOnGroupMember: (Long?) -> Boolean = { groupId ->
            val group = dataManager.getGroupForLocalId(groupId)
            group?.members?.any { it.personId != currentUserId } == true
        }

        return conditions.fold(false) { conditionCheck, condition ->
            conditionCheck || condition.isSatisfied(screenName, groupId, friendId, checkMoreThanOnGroupMember)
        }
    }

    /**
     * Overwrites the stored list with the whole serialized list, and apply() persists it
     * asynchronously.
     */
    private fun saveDismissedCampaignsCacheKeys(cacheKeys: ArrayList<String>) {
        val objectMapper = Utils.sharedMapper
        prefs.edit().dismissedHalfSheetModuleCampaigns().put(objectMapper.writeValueAsString(cacheKeys)).apply()
    }

    /**
     * The default list is re-read from prefs on every call. The first module in list order that is
     * not dismissed and passes its conditions wins, and later ones are ignored.
     */
    fun<T> triggerHalfSheetIfNecessary(
        relationshipContext: RelationshipContextProvider,
        container: T,
        currentUserId: Long?,
        halfSheets: List<HalfSheetModule>? = HalfSheetModule.getHalfSheets(prefs))
            where T : HalfSheetContext, T : HalfSheetPresenter {
        // Does nothing while a sheet is already showing, during applink navigation, or when there
        // are no modules.
        if (!showingHalfSheet && !applinkInProgress.value && halfSheets != null && halfSheets.isNotEmpty()) {
            val groupId = relationshipContext.currentGroupId
            val friendId = relationshipContext.currentFriendId
            val alreadyShownCampaigns = loadDismissedCampaignsCacheKeys()

            halfSheets.firstOrNull {
                !alreadyShownCampaigns.contains(it.dismissTrackingKey) && passesModuleConditions(
                    it.halfSheetConditions,
                    container.trackingScreen,
                    groupId,
                    friendId,
                    currentUserId
                )
            }?.also { eligibleModule ->
                showingHalfSheet = true
                // The key carries the ids and the screen so the presented sheet knows the context
                // it was triggered from.
                container.presentHalfSheet(
                    HalfSheetModuleNavigationKey(
                        eligibleModule,
                        groupId,
                        friendId,
                        container.trackingScreen
                    )
                )
            }
        }
    }

    /**
     * The key is appended without a duplicate check.
     */
    fun handleModuleDismissed(halfSheetModule: HalfSheetModule) {
        val alreadyShownCampaigns = loadDismissedCampaignsCacheKeys()
        alreadyShownCampaigns.add(halfSheetModule.dismissTrackingKey)

        // Keep only the most recent dismissed keys
        while(alreadyShownCampaigns.size > 1_000) {
            // Drops the oldest entries first. For example, a list of 1,000 keys grows to 1,001 on
            // add, and removing index 0 brings it back to 1,000.
            alreadyShownCampaigns.removeAt(0)
        }

        saveDismissedCampaignsCacheKeys(alreadyShownCampaigns)
        // Cleared after saving, so the next trigger already sees this key as dismissed.
        showingHalfSheet = false
    }

    private inner class FragmentLifecycleRecorder : FragmentManager.FragmentLifecycleCallbacks() {
        /**
         * The most recently resumed HalfSheetContext fragment, which serves as the target for
         * flow- and response-driven triggers.
         */
        var lastHalfSheetFragment: FragmentHalfSheetPresenter<*>? = null

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            // Only the recorded fragment's pause clears it, so pausing some other fragment keeps
            // the current presenter.
            if (lastHalfSheetFragment?.fragment == f) {
                lastHalfSheetFragment = null
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f is HalfSheetContext) {
                // A new wrapper is created on every resume and replaces the previous one.
                val halfSheetPresenter = FragmentHalfSheetPresenter(f)
                lastHalfSheetFragment = halfSheetPresenter

                if (!applinkInProgress.value) {
                    resumedDashboardActivity?.let { dashboardActivity ->
                        triggerHalfSheetIfNecessary(
                            DashboardContextProvider(dashboardActivity),
                            halfSheetPresenter,
                            dataManager.getCurrentUser()?.id
                        )
                    }
                }
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)

            // Any stop of a presentable fragment counts as a dismissal, whatever caused it.
            if (f is HalfSheetPresentable) {
                handleModuleDismissed(f.halfSheetModule)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is DashboardActivity) {
            // repeatOnLifecycle starts collecting on each resume and cancels on pause. combine
            // emits immediately, because both StateFlows hold values, and again on every change of
            // either flow.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    refreshStatus.combine(applinkInProgress) { refreshStatus, applinkInProgress -> refreshStatus to applinkInProgress }.collect {
                        // Skip while a background refresh is pending
                        // or deep link navigation is in progress
                        if (!it.first.isPending && !it.second) {
                            fragmentLifecycleCallbacks.lastHalfSheetFragment?.also { halfSheetPresenter ->
                                triggerHalfSheetIfNecessary(
                                    DashboardContextProvider(activity),
                                    halfSheetPresenter,
                                    dataManager.getCurrentUser()?.id
                                )
                            }
                        }
                    }
                }
            }

            // The observer is tied to the activity's lifecycle, so it only receives values while
            // the activity is active.
            dataManager.addExpenseModuleResponse.observe(activity) { receivedData ->
                if (receivedData != null) {
                    // Clear the response so it is only handled once
                    (dataManager.addExpenseModuleResponse as MutableLiveData<PostAddExpenseData?>).postValue(null)

                    if (receivedData.isStillValid()) {
                        fragmentLifecycleCallbacks.lastHalfSheetFragment?.also { halfSheetPresenter ->
                            triggerHalfSheetIfNecessary(
                                DashboardContextProvider(activity),
                                halfSheetPresenter,
                                dataManager.getCurrentUser()?.id,
                                HalfSheetModule.getHalfSheetsFromAddExpense(receivedData.addExpenseModuleResponse)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Runs for any FragmentActivity, not only the dashboard, so pausing any such activity
        // clears resumedDashboardActivity.
        if (activity is FragmentActivity) {
            with(activity.supportFragmentManager) {
                unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
            }
            resumedDashboardActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is DashboardActivity) {
            with(activity.supportFragmentManager) {
                resumedDashboardActivity = activity

                // Passing true also reports fragments nested inside child fragment managers.
                registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
