/*
 * Performs one data sync against the server and stores the results locally, reporting whether it
 * succeeded. runRefresh picks one of two load paths by isInitialLoad. Both paths build an
 * updated_after cursor from the stored last-updated date, substitute a fixed date when that cursor
 * looks corrupt, issue a GET and hand each typed section of the response map to DataManager or the
 * repositories. The main path also honours a reauth flag and can start a background notification
 * load. On a first load it shows a progress notification through the private NotificationHelper,
 * which is dismissed in a finally block whether the load returns or throws.
 */
package com.Zenrilor.ZenrilorMobile.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DaoSessionProvider
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.network.NotificationApi
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.Date

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class RefreshHandler @AssistedInject constructor(
    private val applicationContext: Context,
    private val webRequestHandler: WebRequestHandler,
    private val dataManager: DataManager,
    private val currentUserMetadata: CurrentUserMetadata,
    private val fundingSourceRepository: FundingSourceRepository,
    private val notificationRepository: NotificationRepository,
    private val processLifecycleOwner: LifecycleOwner,
    @param:Assisted("isFirstLoad") private val isFirstLoad: Boolean,
    @param:Assisted("isInitialLoad") private val isInitialLoad: Boolean,
) {
    companion object {
        /**
         * Every NotificationHelper call posts or cancels under this one id, so each update
         * replaces the same notification and the cancel removes it.
         */
        const val LOADING_NOTIFICATION_ID = -3761904
    }

    /**
     * Returns null on success, otherwise DataManager's last JSON error message. isInitialLoad
     * takes precedence, so a handler built with both flags true runs loadInitialData and never
     * shows the progress notification.
     */
    fun runRefresh(): String? {
        val success = if (isInitialLoad) loadInitialData() else loadMainData()
        dataManager.updateData(success)

        return if (success) {
            null
        } else {
            dataManager.getLastJsonErrorMessage()
        }
    }

    /**
     * Fetches get_main_data with limit 1 and saves user, friends, groups, AB tests, metadata,
     * funding sources and funds flows, but no expenses. Unlike loadMainData it does not look at
     * the reauth entry.
     */
    private fun loadInitialData(): Boolean {
        val params: MutableMap<String, String> = HashMap()
        params["limit"] = "1"
        var lastUpdatedAtDateAsString: String = dataManager.getLastUpdatedAtDateAsString()
        val parsedDate: Date? = Utils.getDateFromServerString(lastUpdatedAtDateAsString)
        val secondDayFromNow = Date(Date().time + 90000000)
        // A last-updated date that can't be parsed or lies more than 25 hours ahead of the device clock is treated as corrupt
        if (lastUpdatedAtDateAsString != "1970-01-01T00:00:00Z" &&
            (parsedDate == null || !parsedDate.before(secondDayFromNow))
        ) {
            // Logs the raw string, the parsed string and the device time as breadcrumbs before
            // recording a non-fatal exception, so the report carries that context. The
            // 1970-01-01T00:00:00Z value never reaches here because the condition above excludes
            // it.
            FirebaseCrashlytics.getInstance()
                .log("Unparsed last updated at date as string from server: " + dataManager.getUnparsedLastUpdatedAtDateAsString())
            FirebaseCrashlytics.getInstance()
                .log("Parsed last updated at date as string from server: " + dataManager.getParsedLastUpdatedAtDateAsString())
            FirebaseCrashlytics.getInstance()
                .log("Current time according to device in server format: " + Utils.getServerTimeStringFromDate(
                    Date()
                ))
            FirebaseCrashlytics.getInstance().recordException(Exception("Date corruption exception"))
            // A corrupt cursor, such as one a week ahead of the device clock, is replaced by this
            // fixed past date before it is sent as updated_after.
            lastUpdatedAtDateAsString = "2010-01-01T00:00:00Z"
        }
        params["updated_after"] = lastUpdatedAtDateAsString
        // Each section of the returned map is cast to its expected type below. A missing entry
        // passes through as null, while a value of another class throws ClassCastException.
        val jsonMap = webRequestHandler.doGet("get_main_data", params)

        // Expenses are read before the error check because setupErrorIfPresent receives them
        // together with the errors entry. A true result ends the load with false before anything
        // is saved.
        val expensesArray = jsonMap["expenses"] as ArrayList<Expense>?
        if (dataManager.setupErrorIfPresent(jsonMap["errors"], expensesArray)) {
            return false
        }

        dataManager.saveCurrentUser(jsonMap["user"] as Person?, true)
        dataManager.saveFriends(jsonMap["friends"] as ArrayList<Friendship>?)
        dataManager.saveGroups(jsonMap["groups"] as ArrayList<Group>?)
        dataManager.saveABTestChoices(jsonMap["ab_tests"] as HashMap<String, String>?)
        dataManager.saveMetadata(jsonMap["metadata"] as HashMap<String, Any>?)
        fundingSourceRepository.saveFundingSources(jsonMap["funding_sources"] as ArrayList<FundingSource>?)
        dataManager.saveFundsFlows(jsonMap["funds_flows"] as ArrayList<FundsFlow>?)

        return true
    }

    private fun loadMainData(): Boolean {
        // Only a first load gets a notification. On other loads notificationHelper is null and
        // every helper call below is skipped.
        val notificationHelper = if (isFirstLoad) NotificationHelper(applicationContext) else null
        notificationHelper?.notifyStartSync()

        // The finally clause dismisses the notification on every exit: success, reauth, a server
        // error, or an exception from a request or cast.
        try {
        // The notifications load runs in a coroutine on the process lifecycle scope, so this
        // method continues without waiting for it, and that load can outlive this refresh.
        if (isFirstLoad || DaoSessionProvider.shouldLoadAllNotifications) {
            processLifecycleOwner.lifecycleScope.launch {
                notificationRepository.loadInitialNotifications()
            }
        }

        val params: MutableMap<String, String> = HashMap()
        params["limit"] = "0"
        var lastUpdatedAtDateAsString: String = dataManager.getLastUpdatedAtDateAsString()
        val parsedDate: Date? = Utils.getDateFromServerString(lastUpdatedAtDateAsString)
        val secondDayFromNow = Date(Date().time + 90000000)
        // A last-updated date that can't be parsed or lies more than 25 hours ahead of the device clock is treated as corrupt
        if (lastUpdatedAtDateAsString != "1970-01-01T00:00:00Z" &&
            (parsedDate == null || !parsedDate.before(secondDayFromNow))
        ) {
            FirebaseCrashlytics.getInstance()
                .log("Unparsed last updated at date as string from server: " + dataManager.getUnparsedLastUpdatedAtDateAsString())
            FirebaseCrashlytics.getInstance()
                .log("Parsed last updated at date as string from server: " + dataManager.getParsedLastUpdatedAtDateAsString())
            FirebaseCrashlytics.getInstance()
                .log("Current time according to device in server format: " + Utils.getServerTimeStringFromDate(
                    Date()
                ))
            FirebaseCrashlytics.getInstance().recordException(Exception("Date corruption exception"))
            lastUpdatedAtDateAsString = "2010-01-01T00:00:00Z"
        }
        params["updated_after"] = lastUpdatedAtDateAsString
        // A first load requests get_expenses and saves only the expenses. Other loads request
        // get_main_data and save every section.
        val request = if (isFirstLoad) "get_expenses" else "get_main_data"
        val jsonMap = webRequestHandler.doGet(request, params)

        // A missing or non-Boolean reauth entry counts as false. A true value clears the current
        // user's metadata and fails the refresh, and runRefresh then returns DataManager's last
        // error message.
        val reauth = jsonMap["reauth"].let { it as? Boolean } ?: false
        if (reauth) {
            currentUserMetadata.clear()
            return false
        }

        val expensesArray = jsonMap["expenses"] as ArrayList<Expense>?
        if (dataManager.setupErrorIfPresent(jsonMap["errors"], expensesArray)) {
            return false
        }

        if (!isFirstLoad) {
            dataManager.saveCurrentUser(jsonMap["user"] as Person?, true)
            dataManager.saveFriends(jsonMap["friends"] as ArrayList<Friendship>?)
            dataManager.saveGroups(jsonMap["groups"] as ArrayList<Group>?)
            // Notifications use a safe cast, so an entry of the wrong type is skipped instead of
            // throwing. Each response is converted to NotificationModel before saving.
            val notificationResponses = jsonMap["notifications"] as? ArrayList<NotificationApi.NotificationResponse>
            notificationResponses?.let {
                val notifications: List<NotificationModel> = it.map { n -> n.toNotificationModel() }
                notificationRepository.saveNotifications(notifications)
            }
            dataManager.saveABTestChoices(jsonMap["ab_tests"] as HashMap<String, String>?)
            dataManager.saveMetadata(jsonMap["metadata"] as HashMap<String, Any>?)
            fundingSourceRepository.saveFundingSources(jsonMap["funding_sources"] as ArrayList<FundingSource>?)
            dataManager.saveFundsFlows(jsonMap["funds_flows"] as ArrayList<FundsFlow>?)
        }

        // Sets the processing title before expenses are saved. saveExpenses receives the helper as
        // its ExpenseLoadProgressNotifier, or null when no notification is shown.
        notificationHelper?.notifyProcessingExpenses(expensesArray?.size ?: 0)
        dataManager.saveExpenses(expensesArray, notificationHelper)

        return true
        } finally {
            notificationHelper?.notifyDone()
        }
    }

    /**
     * Both assisted parameters are Boolean, so Dagger needs the distinct isFirstLoad and
     * isInitialLoad identifiers to match each argument to its constructor parameter.
     */
    @AssistedFactory
    interface Factory {
        fun build(
            @Assisted("isFirstLoad") isFirstLoad: Boolean,
            @Assisted("isInitialLoad") isInitialLoad: Boolean,
        ): RefreshHandler
    }

    /**
     * Holds one mutable builder, and each notify call rebuilds from it. Later posts therefore keep
     * the title, ticker and progress set by earlier calls.
     */
    private class NotificationHelper(val context: Context) : ExpenseLoadProgressNotifier {
        private val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        private val builder: Notification.Builder

        /**
         * Starts the builder as ongoing with indeterminate progress on the
         * background_sync_noti_channel channel. The channel is named from the formatted loading
         * string and described by the sync-in-progress string.
         */
        init {
            val channel = context.getString(
                R.string._in_progress,
                context.getString(R.string.loading)
            )
            val channelDescription = context.getString(R.string.sync_in_progress)
            val messagingServiceHelper = SWMessagingServiceHelper(context)

            builder = messagingServiceHelper.getNotificationBuilderForChannel(
                "background_sync_noti_channel",
                channel,
                channelDescription
            ).apply {
                setOngoing(true)
                setProgress(0, 0, true)
            }
        }

        fun notifyStartSync() = notificationManager.notify(LOADING_NOTIFICATION_ID, builder.build())

        fun notifyProcessingExpenses(expenseCount: Int) {
            builder.setContentTitle(context.getString(R.string.processing_expenses))
            // The ticker is added only above 100 expenses: a count of 101 gets it, a count of 100
            // does not.
            if (expenseCount > 100) {
                builder.setTicker(context.getString(R.string.now_loading_expenses_wait))
            }
            notificationManager.notify(LOADING_NOTIFICATION_ID, builder.build())
        }

        override fun updateExpenseProgress(processedExpenses: Int, totalExpenses: Int) {
            // Switches to determinate progress with the total as the maximum; for example, 50 of
            // 200 processed shows a quarter filled.
            builder.setProgress(totalExpenses, processedExpenses, false)
            notificationManager.notify(LOADING_NOTIFICATION_ID, builder.build())
        }

        fun notifyDone() {
            builder.setProgress(0, 0, false).setContentText(context.getString(
                R.string._exclamation,
                context.getString(R.string.done)
            ))
            notificationManager.cancel(LOADING_NOTIFICATION_ID)
        }
    }
}
