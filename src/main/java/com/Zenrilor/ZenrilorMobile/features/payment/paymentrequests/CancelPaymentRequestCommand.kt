/*
 * Cancels a payment request through the API and mirrors the outcome into locally saved
 * friendships. It returns an error navigation key only when the response carries one. The
 * interface is the injected entry point, and CancelPaymentRequestCommandImpl is its singleton
 * implementation.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.web.Utils
import javax.inject.Inject
import javax.inject.Singleton

interface CancelPaymentRequestCommand {
    @Singleton
    class CancelPaymentRequestCommandImpl @Inject constructor(
        private val paymentRequestApi: PaymentRequestApi,
        private val dataManager: DataManager
    ) : CancelPaymentRequestCommand {
        /**
         * If the response carries friendships, they are saved as they are. Otherwise the returned
         * payment request is merged into the local friendship with the other party.
         */
        override suspend operator fun invoke(requestId: String): ShowErrorNavigationKey? {
            val response = paymentRequestApi.cancelPaymentRequest(requestId)
            if (response.friendships.isNullOrEmpty()) {
                response.paymentRequest?.let { paymentRequest ->
                    val currentUser = dataManager.getCurrentUser()
                    // When the current user is the requester, the other party is the requestee. In
                    // every other case, including no user or no personId, it is the requester.
                    val friendId = if (currentUser != null && currentUser.personId != null && currentUser.personId == paymentRequest.requesterId) {
                        paymentRequest.requesteeId
                    } else {
                        paymentRequest.requesterId
                    }
                    dataManager.getFriendshipForPersonServerId(friendId)?.also {
                        // Any entry with the same id is dropped and the returned request is
                        // appended. The list and its JSON string are both refreshed before saving.
                        // If no local friendship exists, nothing is saved.
                        val paymentRequestList = it.paymentRequestList!!
                        paymentRequestList.firstOrNull { pr -> pr.id == paymentRequest.id }
                            .also { pr -> paymentRequestList.remove(pr) }
                        paymentRequestList.add(paymentRequest)
                        it.paymentRequestList = paymentRequestList
                        it.paymentRequests = Utils.sharedMapper.writeValueAsString(paymentRequestList)
                        dataManager.saveFriend(it)
                    }
                }
            } else {
                response.friendships.forEach { friend ->
                    dataManager.saveFriend(friend)
                }
            }
            // behavior.data["error"] is returned only when it is a ShowErrorNavigationKey, and
            // null means no error screen.
            val nextScreen = response.behavior
                ?.data
                ?.get("error")
            return nextScreen as? ShowErrorNavigationKey
        }
    }

    /**
     * The invoke operator lets callers write command(requestId).
     */
    suspend operator fun invoke(requestId: String): ShowErrorNavigationKey?
}
