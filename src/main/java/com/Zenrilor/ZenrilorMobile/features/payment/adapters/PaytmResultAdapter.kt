/*
 * Reads payment results: the bundle comes from the intent's "data" extra, and the amount from a
 * string "amount" entry.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.adapters

import android.content.Intent
import android.os.Bundle

import java.io.Serializable

class PaytmResultAdapter : PaymentResultAdapter, PaymentAmountAdapter {
    override fun adaptResult(resultCode: Int, data: Intent?): Bundle? =
        data?.getBundleExtra("data")

    override fun findAmount(serviceData: Map<String, Serializable>): Double? =
        (serviceData["amount"] as? String)?.let {
            try {
                it.toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }
}
