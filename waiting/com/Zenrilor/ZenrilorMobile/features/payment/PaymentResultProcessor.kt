/*
 * Turns an activity result into CompletePrepaymentData and an optional amount: it sets an exit
 * type, passes service data, result code and URI to the builder, builds with the known status keys
 * or a code-derived status, then lets the amount adapter read the built service data.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.app.Activity
import android.content.Intent

class PaymentResultProcessor(
    private val resultAdapter: PaymentResultAdapter? = null,
    private val amountAdapter: PaymentAmountAdapter? = null,
) {
    fun handlePaymentResult(
        builder: CompletePrepaymentData.Builder,
        resultCode: Int,
        intent: Intent?,
        knownStatusKeys: List<String>?,
    ): Pair<CompletePrepaymentData, Double?> {
        if (resultCode == Activity.RESULT_CANCELED) {
            builder.exitType("user_termination")
        } else {
            builder.exitType("service_callback")
        }
        // Checked after the result code so a returned data URI overrides either earlier exit type.
        if (intent?.data != null) {
            builder.exitType("url_callback")
        }

        // Without an adapter the raw intent extras are used as service data
        val serviceData =
            if (resultAdapter != null) resultAdapter.adaptResult(
                resultCode,
                intent
            ) else intent?.extras
        builder
            .service(serviceData)
        builder
            .activityResult(resultCode)
            .queryData(intent?.data)
        // Known status keys win; otherwise only RESULT_OK gives "success" and every other code,
        // e.g. 2, gives "canceled".
        val result =
            knownStatusKeys?.let { builder.build(it) }
                ?: builder.build(
                    when (resultCode) {
                        Activity.RESULT_OK -> "success"
                        Activity.RESULT_CANCELED -> "canceled"
                        else -> "canceled"
                    }
                )
        return result to amountAdapter?.findAmount(result.getServiceData())
    }
}
