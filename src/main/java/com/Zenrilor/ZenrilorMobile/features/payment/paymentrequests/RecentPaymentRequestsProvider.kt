/*
 * Holds one process-wide load state for recent payment requests, fed by a query that preWarmCache
 * supplies. preWarmCache has to run before fetchRemoteData, because the query is a lateinit field
 * that fetchRemoteData uses. Both paths go through loadRecentPaymentRequests, which checks the
 * feature flag and then runs the query or republishes stored data. Every result reaches loadState
 * through updateLoadState.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability

import dev.enro.core.NavigationKey

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The [RecentPaymentRequestsProvider] loads the recent [PaymentRequest]s and publishes the result through [loadState].
 */
internal object RecentPaymentRequestsProvider {

    sealed class RecentPaymentRequestsLoadState {
        data class Success(val requests: ArrayList<PaymentRequest>, val hasMoreRequests: Boolean) : RecentPaymentRequestsLoadState()
        data class Error(val error: NavigationKey) : RecentPaymentRequestsLoadState()
        data object Default : RecentPaymentRequestsLoadState()
    }

    val loadState = MutableStateFlow<RecentPaymentRequestsLoadState>(RecentPaymentRequestsLoadState.Default)

    private val featureAvailability: FeatureAvailability = Injector.get().featureAvailability
    private lateinit var getRecentPaymentRequestsQuery: GetRecentPaymentRequestsQuery
    private var recentRequestsData: Pair<ArrayList<PaymentRequest>, Boolean>? = null

    private suspend fun getRecentPaymentRequests() {
        val result = getRecentPaymentRequestsQuery.invoke()
        val requestsData = result?.data

        val newStatus = when {
            // An error key takes precedence over any data. A null result or null data falls back
            // to a generic error screen key.
            result?.errorKey != null -> RecentPaymentRequestsLoadState.Error(result.errorKey!!)
            requestsData != null -> RecentPaymentRequestsLoadState.Success(requestsData.first as ArrayList<PaymentRequest>, requestsData.second)
            else -> RecentPaymentRequestsLoadState.Error(ShowErrorNavigationKey())
        }

        updateLoadState(newStatus)
    }

    private suspend fun loadRecentPaymentRequests(forceUpdate: Boolean) {
        // With the flag off, nothing is published, so loadState keeps its previous value.
        if (!featureAvailability.isSimpleFeatureEnabled("payment_requests")) return

        if (recentRequestsData == null) {
            getRecentPaymentRequests()
            return
        }

        // A forced refresh first shows the stored data and then publishes whatever the query
        // returns, so observers may receive two states.
        if (forceUpdate) {
            recentRequestsData?.let { updateLoadState(RecentPaymentRequestsLoadState.Success(it.first, it.second)) }
            getRecentPaymentRequests()
            return
        }
        updateLoadState(RecentPaymentRequestsLoadState.Success(recentRequestsData!!.first, recentRequestsData!!.second))
    }

    private fun updateLoadState(newState: RecentPaymentRequestsLoadState) {
        // StateFlow ignores an assignment equal to its current value, so passing through Default
        // lets an identical Success be set again.
        loadState.value = RecentPaymentRequestsLoadState.Default // reset the load state before updating it again to prevent callbacks from missing the updates
        loadState.value = newState
    }

    suspend fun fetchRemoteData() {
        loadRecentPaymentRequests(true)
    }

    suspend fun preWarmCache(command: GetRecentPaymentRequestsQuery, forceUpdate: Boolean = false) {
        getRecentPaymentRequestsQuery = command
        loadRecentPaymentRequests(forceUpdate)
    }
}
