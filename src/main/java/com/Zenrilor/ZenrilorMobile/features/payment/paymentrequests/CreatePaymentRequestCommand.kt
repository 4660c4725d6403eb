/*
 * Sends a new payment request to the server and keeps locally stored friendships in step with the
 * outcome. invoke builds the request data from the recipient id and payment value, passes it to
 * runCreatePaymentRequest, then takes an error key out of the response's behavior map. On success,
 * stored friend records are refreshed in one of two ways: from the friendships the server sent
 * back, or by appending the new request to the requestee's saved friendship.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.web.Utils
import javax.inject.Inject
import javax.inject.Singleton

interface CreatePaymentRequestCommand {
    suspend operator fun invoke(recipientId: Long, paymentValue: PaymentValue): ShowErrorNavigationKey?
    @Singleton
    class CreatePaymentRequestImpl @Inject constructor(
        private val paymentRequestApi: PaymentRequestApi,
        private val dataManager: DataManager,
        private val featureAvailability: FeatureAvailability
    ) : CreatePaymentRequestCommand {
        // Returns the API result unchanged after any local updates, so invoke can still read its
        // behavior data.
        private suspend fun runCreatePaymentRequest(data: PaymentRequestData): PaymentRequestResult {
            val result = paymentRequestApi.createPaymentRequest(data)
            when (result.status) {
                PaymentRequestResult.Status.SUCCESS -> {
                    // Server-sent friendships are saved as given and the local patch is skipped;
                    // an empty list counts the same as null and falls through to the patch.
                    if (!result.friendships.isNullOrEmpty()) {
                        for (friendship in result.friendships) {
                            dataManager.saveFriend(friendship)
                        }
                    } else {
                        // No friendships returned: attach the new request to the requestee's stored friendship
                        dataManager.getFriendshipForPersonServerId(data.requesteeId)?.let {friendship ->
                            val requests = friendship.paymentRequestList
                            requests.add(result.paymentRequest)
                            friendship.paymentRequestList = requests
                            // The JSON string field is rewritten from the updated list so both
                            // forms hold the same requests before the friendship is saved.
                            friendship.paymentRequests = Utils.sharedMapper.writeValueAsString(requests)
                            dataManager.saveFriend(friendship)
                        }
                    }
                }
                // A failed status changes nothing locally, but the result is still returned so
                // invoke can read its error key.
                PaymentRequestResult.Status.FAILED -> {

                }
            }
            return result
        }
        override suspend operator fun invoke(recipientId: Long, paymentValue: PaymentValue): ShowErrorNavigationKey? {
            val data = PaymentRequestData.fromPaymentValue(recipientId, paymentValue, dataManager, featureAvailability)
            val result = runCreatePaymentRequest(data)
            // The safe cast yields null when behavior or its data map is null, when there is no
            // "error" entry, or when the entry is not a ShowErrorNavigationKey.
            return result.behavior?.data?.get("error") as? ShowErrorNavigationKey
        }
    }
}
