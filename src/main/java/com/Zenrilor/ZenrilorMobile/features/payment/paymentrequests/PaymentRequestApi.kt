/*
 * Turns ModernCoreApi responses for payment requests into the result types that
 * PaymentRequestRemoteDataSource callers expect. Cancel, create and single fetch all pass their
 * response through one private mapper, which gives a PaymentRequestResult with a status and, on
 * failure, an "error" navigation key inside behavior data. Listing all requests makes no network
 * call: it reads the friendships already cached in dataManager and flattens their payment requests
 * into one sorted list. Recent requests are mapped separately into a list plus a has-more flag, or
 * an error key.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class PaymentRequestApi @Inject constructor(
    private val modernCoreApi: ModernCoreApi,
    private val dataManager: DataManager
) : PaymentRequestRemoteDataSource {
    /**
     * On Failure, any server error data is kept and its "error" entry is set or replaced by the
     * error's navigation key; Success and Precondition are handled below.
     */
    private fun processPaymentRequestApiResult(result: ModernCoreApi.ApiResponse) : PaymentRequestResult =
        when (result) {
            is ModernCoreApi.ApiResponse.Failure -> PaymentRequestResult(
                status = PaymentRequestResult.Status.FAILED,
                behavior = PaymentRequestResult.Behavior(
                    data = (result.errorData ?: mapOf()).toMutableMap()
                        .also { it["error"] = result.error.asErrorNavigationKey }
                        .toMap(),
                    )
            )
            is ModernCoreApi.ApiResponse.Success -> {
                // The "included" entry is read as the friendship list and "data" as a single
                // payment request; either may be absent.
                val friendships = result.responseData["included"] as ArrayList<Friendship>?
                val paymentRequest : PaymentRequest? = result.responseData["data"]?.let {
                    (it as DefaultJsonResponse).asPaymentRequest()
                }

                // Success needs only one of the two, so a response with "data" but no "included"
                // still succeeds, with friendships left null.
                if (friendships == null && paymentRequest == null) {
                    PaymentRequestResult(
                        status = PaymentRequestResult.Status.FAILED,
                        behavior = PaymentRequestResult.Behavior(
                            data = mapOf("error" to ShowErrorNavigationKey())
                        )
                    )
                } else {
                    PaymentRequestResult(
                        status = PaymentRequestResult.Status.SUCCESS,
                        friendships = friendships,
                        paymentRequest = paymentRequest
                    )
                }
            }
            is ModernCoreApi.ApiResponse.Precondition -> PaymentRequestResult(
                status = PaymentRequestResult.Status.FAILED,
                behavior = PaymentRequestResult.Behavior(
                    data = mapOf("error" to ShowErrorNavigationKey())
                )
            )
        }

    /**
     * Cancel, create and get differ only in the ModernCoreApi call; all share the mapper above.
     */
    override suspend fun cancelPaymentRequest(paymentRequestId: String): PaymentRequestResult {
        val result = modernCoreApi.cancelPaymentRequest(paymentRequestId)
        return processPaymentRequestApiResult(result)
    }

    override suspend fun createPaymentRequest(data: PaymentRequestData): PaymentRequestResult {
        val result = modernCoreApi.createPaymentRequest(data)
        return processPaymentRequestApiResult(result)
    }

    override suspend fun getAllPaymentRequests(): GetAllPaymentRequestsQuery.QueryResultData {
        // Only a non-null, non-empty cache is used; otherwise control falls through to the error
        // result below. Requests for which withExpiredSortDate returns null are dropped, the rest
        // are ordered by each pair's first element, largest first, and only the second elements
        // are kept.
        dataManager.friendships?.takeIf { it.isNotEmpty() }?.let { friendships ->
            return GetAllPaymentRequestsQuery.QueryResultData(
                data = ArrayList(friendships.flatMap { it.paymentRequestList?.mapNotNull { paymentRequest ->
                    paymentRequest.withExpiredSortDate(dataManager)
                }.orEmpty() }
                    .sortedByDescending { it.first }
                    .map { it.second })
            )
        }

        // Reached when dataManager has no cached friendships, so callers get a generic error key
        // and no data.
        return GetAllPaymentRequestsQuery.QueryResultData(
            errorKey = ShowErrorNavigationKey()
        )
    }

    override suspend fun getPaymentRequest(paymentRequestId: String): PaymentRequestResult {
        val result = modernCoreApi.getPaymentRequest(paymentRequestId)
        return processPaymentRequestApiResult(result)
    }

    override suspend fun getRecentPaymentRequests(): GetRecentPaymentRequestsQuery.QueryResultData {
        return when (val response = modernCoreApi.getRecentPaymentRequests()){
            is ModernCoreApi.ApiResponse.Failure -> {
                // The error detail goes to the Crashlytics log only when it is present.
                response.error.detail?.let {
                    FirebaseCrashlytics.getInstance().log(it)
                }
                GetRecentPaymentRequestsQuery.QueryResultData(
                    errorKey = response.error.asErrorNavigationKey,
                    data = null
                )
            }
            is ModernCoreApi.ApiResponse.Success -> {
                // Entries that asPaymentRequest turns into null are skipped, and a missing "data"
                // list leaves this list empty.
                val recentPaymentRequests = ArrayList<PaymentRequest>()
                // The "has_more" value inside "meta" becomes the second element of the returned
                // pair.
                val hasMore: Boolean = (response.responseData["meta"] as? HashMap<*, *>)?.get("has_more") as Boolean
                (response.responseData["data"] as? ArrayList<*>)?.let { paymentRequestDataList ->
                    paymentRequestDataList.map {
                        (it as DefaultJsonResponse).asPaymentRequest()?.let { paymentRequest ->
                            recentPaymentRequests.add(paymentRequest)
                        }
                    }
                }

                // A null errorKey marks success; data pairs the parsed requests with the has-more
                // flag.
                GetRecentPaymentRequestsQuery.QueryResultData(
                    errorKey = null,
                    data = Pair(recentPaymentRequests, hasMore)
                )
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                // Precondition gets a generic error key and, unlike Failure, writes nothing to the
                // Crashlytics log.
                GetRecentPaymentRequestsQuery.QueryResultData(
                    errorKey = ShowErrorNavigationKey(),
                    data = null
                )
            }
        }
    }
}
