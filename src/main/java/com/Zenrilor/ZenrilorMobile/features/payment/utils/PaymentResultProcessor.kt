/*
 * Turns a payment activity's result into CompletePrepaymentData. It fills the builder with an exit
 * type, the extras, the result code and the returned URI, then builds with the success parameters
 * or a status taken from the result code.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.utils

import android.app.Activity
import android.content.Intent

import com.Zenrilor.ZenrilorMobile.features.payment.CompletePrepaymentData

class PaymentResultProcessor {
    fun handlePaymentResult(
        builder: CompletePrepaymentData.Builder,
        resultCode: Int,
        intent: Intent?,
        successParams: List<String>?
    ): CompletePrepaymentData {
        if (resultCode == Activity.RESULT_CANCELED) {
            builder.exitType("user_termination")
        } else {
            builder.exitType("service_callback")
        }

        // A returned URI overrides the exit type chosen above, even when the result was cancelled.
        if (intent?.data != null) {
            builder.exitType("url_callback")
        }

        builder.service(intent?.extras)
        builder.activityResult(resultCode).queryData(intent?.data)

        // If building with successParams returns null, this falls through to the result-code
        // status: RESULT_OK builds with "success", and any other code builds with "canceled".
        successParams?.run {
            builder.build(this)?.let {
                return it
            }
        }

        val result = when (resultCode) {
            Activity.RESULT_OK -> "success"
            else -> "canceled"
        }

        return builder.build(result)
    }
}
