/*
 * Pulls a payment amount out of a signed request string in the service data by decoding its
 * payload as JSON.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.util.Base64
import org.json.simple.JSONArray
import org.json.simple.JSONObject
import org.json.simple.JSONValue
import java.io.Serializable
import kotlin.text.Charsets

class VenmoAmountAdapter : PaymentAmountAdapter {
    override fun findAmount(serviceData: Map<String, Serializable>): Double? {
        // The signed request is "<signature>.<payload>"; the amount lives in the payload
        return (serviceData[KEY_REQUEST] as? String)?.run {
            split(".")
        }?.takeIf {
            // Exactly two parts are required; "a.b.c" or a string with no dot yields null.
            it.size == 2
        }?.let {
            // URL-safe Base64; malformed input makes decode throw rather than return null.
            Base64.decode(it[1], Base64.URL_SAFE)
        }?.let {
            it.toString(Charsets.UTF_8)
        }?.let {
            // The payload must be a JSON array whose first element is an object holding the
            // amount.
            JSONValue.parse(it) as? JSONArray
        }
            ?.get(0)
            ?.let {
                it as? JSONObject
            }
            ?.get(KEY_AMOUNT)
            ?.let {
                it.toString().toDoubleOrNull()
            }
    }

    companion object {
        const val KEY_REQUEST = "signedrequest"
        const val KEY_AMOUNT = "amount"
    }
}
