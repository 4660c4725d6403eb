/*
 * Reads Paytm results: the "data" bundle extra becomes the service data, and its "amount" entry,
 * if a numeric string, becomes the amount.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.content.Intent
import android.os.Bundle
import java.io.Serializable

class PaytmResultAdapter : PaymentResultAdapter, PaymentAmountAdapter {
    override fun adaptResult(resultCode: Int, data: Intent?): Bundle? {
        return data?.getBundleExtra("data")
    }

    /**
     * A non-string amount or text such as "12a" gives null.
     */
    override fun findAmount(serviceData: Map<String, Serializable>): Double? =
        (serviceData["amount"] as? String)?.let {
            try {
                it.toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }
}
