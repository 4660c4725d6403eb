/*
 * Pulls the amount from a "header.payload" signed request by decoding the URL-safe Base64 payload
 * as a JSON array and reading its first object's amount.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.adapters

import android.util.Base64

import java.io.Serializable

import org.json.simple.JSONArray
import org.json.simple.JSONObject
import org.json.simple.JSONValue

class VenmoAmountAdapter : PaymentAmountAdapter {
    override fun findAmount(serviceData: Map<String, Serializable>): Double? {
        val signedRequest = serviceData[KEY_REQUEST] as? String ?: return null
        val requestParts = signedRequest.split(".")
        // Any other part count, such as three, gives null.
        if (requestParts.size != 2) return null

        // The payload part of the signed request is URL-safe Base64 encoded JSON
        val data = Base64.decode(requestParts[1], Base64.URL_SAFE)
        val json = JSONValue.parse(String(data, Charsets.UTF_8)) as? JSONArray
        // A non-array payload, a non-object first element or no amount gives null. Numbers and
        // strings both parse, since the value is stringified.
        val amountAny = (json?.get(0) as? JSONObject)?.get(KEY_AMOUNT)?.toString() ?: return null
        return amountAny.toDoubleOrNull()
    }

    companion object {
        const val KEY_REQUEST = "signedrequest"
        const val KEY_AMOUNT = "amount"
    }
}
