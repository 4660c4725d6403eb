/*
 * Builds the dashboard activity screen as an ordered list of modules. moduleFlow combines four
 * sources: the imported-transaction load state, recent notifications merged with their read state,
 * empty-state data derived from the last update timestamp, and the payment-request load state.
 * configureModules then decides which modules appear and in what order. A job tied to the supplied
 * lifecycle owner calls the transaction fetch and the payment-request refresh each time that owner
 * resumes. A recreated screen must pass its new owner to refreshWhileResumed. Cancelling a payment
 * request refreshes the payment-request cache only when the command reports no navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentActivityItemViewHolder.ActivityItem
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider.RecentTransactionsLoadState
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.UpdatedImportedTransactionData
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.CancelPaymentRequestCommand
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetRecentPaymentRequestsQuery
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RecentPaymentRequestsProvider
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RecentPaymentRequestsProvider.RecentPaymentRequestsLoadState
import com.Zenrilor.ZenrilorMobile.features.shared.ActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationKey
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * dataManager and featureAvailability are internal rather than private, so other code in the
 * module can reach them through the view model instance.
 */
class ActivityViewModel @AssistedInject constructor(
    internal val dataManager: DataManager,
    internal val featureAvailability: FeatureAvailability,
    private val notificationRepository: NotificationRepository,
    private val readNotificationsRepository: ReadNotificationsRepository,
    private val getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery,
    private val cancelPaymentRequestCommand: CancelPaymentRequestCommand,
    @Assisted lifecycleOwner: LifecycleOwner,
) : ViewModel() {
    /**
     * Each subtype is one section of the screen. Loading is an object, so every loading
     * placeholder is the same instance and compares equal, which lets distinctUntilChanged drop
     * repeated lists.
     */
    sealed class ModuleType : Parcelable {
        /**
         * updatedTransactions receives the view model's own updatedRecentTransactions list by
         * reference, not a copy.
         */
        @Parcelize
        data class RecentPurchases(
            val transactions: ArrayList<ImportedTransaction>,
            val viewAllButtonConfigurator: RecentActivityViewAllButtonConfigurator,
            val updatedTransactions: ArrayList<UpdatedImportedTransactionData>
        ) : ModuleType()

        /**
         * viewAllButtonConfigurator is set only when the success state reports hasMoreRequests.
         */
        @Parcelize
        data class RecentPaymentRequests(
            val paymentRequests: ArrayList<PaymentRequest>,
            val viewAllButtonConfigurator: RecentActivityViewAllButtonConfigurator?
        ) : ModuleType()

        /**
         * titleResId is R.string.recent_activity when there are 20 or more notifications, and
         * R.string.activity otherwise.
         */
        @Parcelize
        data class RecentActivity(
            val titleResId: Int,
            val viewAllButtonConfigurator: RecentActivityViewAllButtonConfigurator?,
            val notifications: ArrayList<ActivityItem>
        ) : ModuleType()

        /**
         * Only added when emptyStateData is non-null and transactions are not shown or loading.
         */
        @Parcelize
        data class Empty(
            val emptyStateData: EmptyStateData
        ) : ModuleType()

        @Parcelize
        object Loading : ModuleType()
    }

    /**
     * Image fields are drawable ids, and description is a string id. Only description is required;
     * the rest default to null.
     */
    @Parcelize
    data class EmptyStateData(
        @param:DrawableRes val backgroundImage: Int? = null,
        @param:DrawableRes val image: Int? = null,
        @param:StringRes val description: Int,
        val secondaryButton: EmptyStateButton? = null,
        val primaryButton: EmptyStateButton? = null
    ) : Parcelable

    /**
     * The three colour fields are theme attribute ids, not colour values, so they must be resolved
     * against a theme before use.
     */
    @Parcelize
    data class EmptyStateButton(
        @param:StringRes val title: Int,
        @param:AttrRes val backgroundColor: Int,
        @param:AttrRes val titleColor: Int,
        @param:AttrRes val strokeColor: Int?,
        val action: String,
        val actionEventName: String
    ) : Parcelable

    /**
     * The lifecycle owner is supplied when the view model is created rather than injected, because
     * refreshes are tied to its resumed state. It is not kept: a screen recreated while this view
     * model survives hands itself to refreshWhileResumed.
     */
    @AssistedFactory
    interface Factory {
        fun create(lifecycleOwner: LifecycleOwner): ActivityViewModel
    }

    /**
     * Holds the job started by the latest refreshWhileResumed call, so that the next call can
     * cancel it.
     */
    private var resumeRefresh: Job? = null

    init {
        // Starts the resume refresh for the owner given at creation.
        refreshWhileResumed(lifecycleOwner)
    }

    /**
     * Replaces the previous screen's resume refresh with one tied to [lifecycleOwner]; it ends when
     * that owner is destroyed.
     */
    fun refreshWhileResumed(lifecycleOwner: LifecycleOwner) {
        // Cancels the old job first, so that an earlier owner that is still alive does not keep
        // triggering refreshes alongside the new one.
        resumeRefresh?.cancel()
        // Refresh remote data each time the owner reaches the resumed state
        resumeRefresh = lifecycleOwner.lifecycleScope.launch {
            // The block restarts on every resume and is cancelled when the owner drops below
            // resumed. The transaction fetch finishes before payment requests refresh.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                RecentImportedTransactionsProvider.fetchRemoteData()
                refreshPaymentRequestsData()
            }
        }
    }

    /**
     * The transaction load state is read once, when this is called, so the mapping keeps that
     * snapshot. The flow only re-emits when the last update timestamp changes, and equal
     * consecutive EmptyStateData values are dropped.
     */
    private fun getEmptyStateData(): Flow<EmptyStateData?> {
        val loadState = RecentImportedTransactionsProvider.loadState.value

        val lastUpdate: LiveData<Date?> = dataManager.lastUpdateLocalTimestamp
        val emptyStateFlow = lastUpdate.asFlow().emptyStateMapping(
            viewModel = this,
            loadState = loadState
        ).distinctUntilChanged()

        return emptyStateFlow
    }

    /**
     * Returns a new key on every call.
     */
    fun getActivityFragmentNavigationKey() : NavigationKey.SupportsPush {
        return ActivityNavigationKey()
    }

    /**
     * combine emits nothing until all three flows have emitted, then emits whenever any one of
     * them changes. Each emission rebuilds every item with the current read date and read set.
     */
    private fun convertNotifications(notificationFlow: Flow<List<NotificationModel>>) : Flow<ArrayList<ActivityItem>> {
        return combine(
            notificationFlow,
            readNotificationsRepository.readNotifications,
            notificationRepository.notificationReadDateFlow
        ) { notifications, readNotifications, readDate ->
            notifications.mapTo(arrayListOf()) { notification ->
                ActivityItem.fromNotification(
                    notification,
                    dataManager,
                    readDate,
                    readNotifications
                )
            }
        }.distinctUntilChanged()
    }

    /**
     * Converts the repository's full notification stream; moduleFlow instead uses
     * recentNotifications for the current user.
     */
    fun getNotifications(): Flow<ArrayList<ActivityItem>> =
        convertNotifications(notificationRepository.notifications)
    /**
     * Reads the current values of the read-date and read-set flows instead of collecting them, so
     * the returned list does not update afterwards.
     */
    fun getInitialNotifications(): List<ActivityItem> {
        val models = notificationRepository.getNotifications(20)
        return models.map {
            ActivityItem.fromNotification(
                it,
                dataManager,
                notificationRepository.notificationReadDateFlow.value,
                readNotificationsRepository.readNotifications.value
            )
        }
    }

    /**
     * The getter builds a fresh combined flow on every access, so a collector should keep the
     * reference it got. A null personId is passed through unchanged.
     */
    val moduleFlow: Flow<ArrayList<ModuleType>>
        get() {
        val dataFlow = combine(
            RecentImportedTransactionsProvider.loadState,
            convertNotifications(notificationRepository.recentNotifications(dataManager.currentUser?.personId)),
            getEmptyStateData(),
            RecentPaymentRequestsProvider.loadState
        ) { transactionsState, notifications, emptyStateData, requestsState ->
            configureModules(
                transactionsState,
                notifications,
                emptyStateData,
                requestsState
            )
        }.distinctUntilChanged()

        return dataFlow
    }
    private fun configureModules(
        transactionsState: RecentTransactionsLoadState,
        notifications: ArrayList<ActivityItem>,
        emptyStateData: EmptyStateData?,
        requestsState: RecentPaymentRequestsLoadState
    ): ArrayList<ModuleType> {
        // With 20 notifications the activity module gets a view-all button and the recent_activity
        // title; with 19 it gets no button and the activity title.
        val showAllViewActivity = notifications.size >= 20

        val activityTitle: Int
        val seeAllButton: RecentActivityViewAllButtonConfigurator?

        if (showAllViewActivity) {
            seeAllButton = RecentActivityViewAllButtonConfigurator(R.string.button_view_all_activity)
            activityTitle = R.string.recent_activity
        } else {
            seeAllButton = null
            activityTitle = R.string.activity
        }

        // Every branch ends with the activity module. The preceding module is purchases, loading
        // or the empty state, depending on the transaction state.
        val modules: ArrayList<ModuleType> = when (transactionsState) {
            is RecentTransactionsLoadState.Success -> {
                arrayListOf(
                    ModuleType.RecentPurchases(
                        transactions = transactionsState.transactions,
                        viewAllButtonConfigurator = RecentActivityViewAllButtonConfigurator(R.string.button_view_all_purchases),
                        updatedTransactions = updatedRecentTransactions
                    ),
                    ModuleType.RecentActivity(
                        activityTitle,
                        viewAllButtonConfigurator = seeAllButton,
                        notifications = notifications
                    )
                )
            }

            is RecentTransactionsLoadState.Empty, is RecentTransactionsLoadState.Error -> {
                val activityModule = ModuleType.RecentActivity(
                    activityTitle,
                    viewAllButtonConfigurator = seeAllButton,
                    notifications = notifications
                )
                // With no empty-state data, only the activity module is shown.
                if(emptyStateData != null) {
                    arrayListOf(
                        ModuleType.Empty(emptyStateData),
                        activityModule
                    )
                } else {
                    arrayListOf(activityModule)
                }
            }

            is RecentTransactionsLoadState.Loading -> {
                arrayListOf(
                    ModuleType.Loading,
                    ModuleType.RecentActivity(
                        activityTitle,
                        viewAllButtonConfigurator = seeAllButton,
                        notifications = notifications
                    )
                )
            }

            else -> {
                // For any other load state, existing non-discarded import sources are treated like
                // loading, so the empty state is not shown while they may still produce
                // transactions.
                val verifyingImportedTransactionSources: Boolean =
                    dataManager.hasNonDiscardedImportedTransactionSources()

                if (verifyingImportedTransactionSources) {
                    arrayListOf(
                        ModuleType.Loading,
                        ModuleType.RecentActivity(
                            activityTitle,
                            viewAllButtonConfigurator = seeAllButton,
                            notifications = notifications
                        )
                    )
                } else {
                    val activityModule = ModuleType.RecentActivity(
                        activityTitle,
                        viewAllButtonConfigurator = seeAllButton,
                        notifications = notifications
                    )
                    if(emptyStateData != null) {
                        arrayListOf(
                            ModuleType.Empty(emptyStateData),
                            activityModule
                        )
                    } else {
                        arrayListOf(activityModule)
                    }
                }
            }
        }

        // Add payment requests module if there are any
        if (requestsState !is RecentPaymentRequestsLoadState.Default &&
            requestsState !is RecentPaymentRequestsLoadState.Error
        ) {
            // The cast assumes that every state other than Default and Error is Success.
            val successState = requestsState as RecentPaymentRequestsLoadState.Success
            // A successful load with no requests adds no module.
            if (successState.requests.isNotEmpty()) {
                val viewAllButtonConfigurator = if (successState.hasMoreRequests) {
                    RecentActivityViewAllButtonConfigurator(R.string.view_all_payment_requests)
                } else {
                    null
                }
                // Index 0 puts payment requests above all other modules. For example, Success
                // transactions plus two requests with hasMoreRequests true give
                // RecentPaymentRequests with a view-all button, then RecentPurchases, then
                // RecentActivity.
                modules.add(0, ModuleType.RecentPaymentRequests(
                    successState.requests,
                    viewAllButtonConfigurator
                ))
            }
        }

        return modules
    }

    /**
     * One list instance is shared by every RecentPurchases module built. Changing it does not by
     * itself make moduleFlow emit again.
     */
    val updatedRecentTransactions : ArrayList<UpdatedImportedTransactionData> = arrayListOf()

    /**
     * Does nothing when there is no current user or personId; otherwise the id is converted to
     * Long for the repository.
     */
    suspend fun updateNotificationsRead() {
        dataManager.currentUser?.personId?.let {
            notificationRepository.markNotificationsRead(it.toLong())
        }
    }
    /**
     * Runs the same sequence as the resume refresh, but on demand.
     */
    suspend fun refreshData() {
        RecentImportedTransactionsProvider.fetchRemoteData()
        refreshPaymentRequestsData()
    }

    /**
     * Used by the resume refresh, refreshData and a successful cancellation.
     */
    suspend fun refreshPaymentRequestsData() {
        RecentPaymentRequestsProvider.preWarmCache(getRecentPaymentRequestsQuery, true)
    }

    suspend fun cancelPaymentRequest(
        requestId: String,
        onResultAction: (NavigationKey?) -> Unit
    ) {
        // A null result is success: the cache is refreshed before the callback gets null. A
        // non-null navigation key is passed straight to the callback without refreshing.
        when (val result = cancelPaymentRequestCommand(requestId)) {
            null -> {
                refreshPaymentRequestsData()
                onResultAction(null)
            }
            else -> {
                onResultAction(result)
            }
        }
    }
}
