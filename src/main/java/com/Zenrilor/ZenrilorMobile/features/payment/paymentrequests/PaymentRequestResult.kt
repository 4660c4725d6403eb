/*
 * Outcome of one payment request call: a SUCCESS or FAILED status, plus optional friendships,
 * request and behavior data, all null by default.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.Friendship

data class PaymentRequestResult(
    val status: Status,
    val friendships: List<Friendship>? = null,
    val paymentRequest: PaymentRequest? = null,
    val behavior: Behavior? = null
) {
    enum class Status {
        SUCCESS,
        FAILED,
    }

    /**
     * elapsedTimeInSeconds defaults to 0, but data has no default and must always be passed, even
     * if only as null.
     */
    data class Behavior(val elapsedTimeInSeconds: Long = 0, val data: Map<String, Any?>?)
}
