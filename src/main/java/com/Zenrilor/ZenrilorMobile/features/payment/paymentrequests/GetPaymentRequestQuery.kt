/*
 * Fetches one payment request by id, refreshes stored friendships from the response, and returns
 * the request with any error key. Friendships sent by the server are saved directly. Otherwise,
 * the fetched request replaces its older copy in the stored friendship of the other party. The
 * other party is chosen by comparing the request's requester with the current user.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.web.Utils
import javax.inject.Inject
import javax.inject.Singleton

interface GetPaymentRequestQuery {
    suspend operator fun invoke(requestId: String): ResultData
    @Singleton
    class GetPaymentRequestQueryImpl @Inject constructor(
        private val paymentRequestApi: com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestApi,
        private val dataManager: DataManager
    ) : GetPaymentRequestQuery {
        override suspend operator fun invoke(requestId: String): ResultData {
            val result = paymentRequestApi.getPaymentRequest(requestId)
            if (!result.friendships.isNullOrEmpty()) {
                for (friendship in result.friendships) {
                    dataManager.saveFriend(friendship)
                }
            } else {
                // A response with neither friendships nor a request leaves local data untouched,
                // but its error key is still returned.
                if (result.paymentRequest != null) {
                    // The other party is the requestee when the current user made the request, otherwise the requester
                    var requesteeId: Long
                    val currentUser = dataManager.getCurrentUser()
                    // With no current user, the requester is taken as the other party. Example:
                    // with current user personId 7, a request with requesterId 7 and requesteeId 9
                    // picks 9, while one with requesterId 4 picks 4.
                    if (currentUser != null &&
                            result.paymentRequest.requesterId == currentUser.personId) {
                        requesteeId = result.paymentRequest.requesteeId
                    } else {
                        requesteeId = result.paymentRequest.requesterId
                    }
                    dataManager.getFriendshipForPersonServerId(requesteeId)?.let {friendship ->
                        val requests = friendship.paymentRequestList
                        // Any stale copy with the same id is dropped first, so the refreshed
                        // request is not stored twice; the fresh copy lands at the end of the
                        // list.
                        requests.removeAll { it.id == result.paymentRequest.id }
                        requests.add(result.paymentRequest)
                        friendship.paymentRequestList = requests
                        // The JSON string is regenerated from the list so both stored forms agree
                        // before saving.
                        friendship.paymentRequests = Utils.sharedMapper.writeValueAsString(requests)
                        dataManager.saveFriend(friendship)
                    }
                }
            }
            var transfer: com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest? = result.paymentRequest
            // This is null when behavior, its data map or the "error" entry is missing, or when
            // the entry is not a ShowErrorNavigationKey.
            val errorMessageKey: ShowErrorNavigationKey? = result.behavior?.data?.get("error") as? ShowErrorNavigationKey
            return ResultData(transfer, errorMessageKey)
        }
    }
}
