/*
 * Describes a payment request to one user and flattens it into the server's parameter map.
 * fromPaymentValue builds it from a PaymentValue, taking the method from feature availability and
 * the relationship from the group id; getServerParams then produces the snake_case map.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentRequestData(
    val requesteeId: Long,
    val requestedAmount: String,
    val currencyCode: String,
    val requestedPaymentMethod: String = "zenrilor_p2p",
    val relationshipType: String,
    val relationshipId: Long,
) : Parcelable {
    /**
     * Values keep their Kotlin types, so the ids stay Long and the amount stays a String.
     */
    fun getServerParams(): HashMap<String, Any> =
        hashMapOf(
            "requestee_id" to requesteeId,
            "requested_amount" to requestedAmount,
            "currency_code" to currencyCode,
            "requested_payment_method" to requestedPaymentMethod,
            "relationship_type" to relationshipType,
            "relationship_id" to relationshipId
        )

    companion object {
        fun fromPaymentValue(
            userId: Long,
            paymentValue: PaymentValue,
            dataManager: DataManager,
            featureAvailability: FeatureAvailability
        ): PaymentRequestData {
            // The !! throws NullPointerException if the payment value cannot be converted.
            val paymentData = StandardPaymentData.fromPaymentValue(dataManager, paymentValue)!!
            // The first enabled option supplies the method type; if none is enabled, first throws
            // NoSuchElementException.
            val requestPaymentOptionStatus = featureAvailability.getRequestPaymentOptionStatuses(
                paymentData,
                false,
                paymentValue.groupId
            ).first { paymentOption -> paymentOption.enabled }
            // A group id of 0 is treated as no group
            val groupId = if (paymentValue.groupId != 0L) paymentValue.groupId else null

            // userId is both the requestee and the friendship id; for example, groupId 0 and
            // userId 42 give "friendship" with relationshipId 42.
            return PaymentRequestData(
                userId,
                paymentValue.amount.toString(),
                paymentValue.currencyCode,
                requestPaymentOptionStatus.type,
                if (groupId != null) "group" else "friendship",
                groupId ?: userId
            )
        }
    }
}
