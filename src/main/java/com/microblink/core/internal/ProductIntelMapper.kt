/*
 * Flattens one product lookup result into string form parameters, keying each per-lookup field as
 * log[index][name] so several lookups can share one map.
 */
@file:JvmName("ProductIntelMapper")

package com.microblink.core.internal

import com.microblink.core.Timberland
import com.microblink.core.internal.services.ProductIntelLookupResults

/**
 * For example, index 2 and key status_code give log[2][status_code].
 */
fun logKey(index: Int, key: String): String = buildString {
    append("log[")
    append(index)
    append("][")
    append(key)
    append(']')
}

@JvmName("toParameters")
@JvmOverloads
fun ProductIntelLookupResults.toParameters(
    index: Int = 0,
    debug: Boolean = false,
    blinkReceiptId: String,
): Map<String, String> = buildMap {
    this["debugger"] = debug.toString()
    this["source"] = "android"
    this["blink_receipt_id"] = blinkReceiptId
    // The request entry is added only when parameters exist and Gson serialization succeeds; a
    // serialization failure is logged and the key omitted.
    parameters()
        ?.let { parameters ->
            runCatching { SerializationUtils.gson.toJson(parameters) }
                .onFailure(Timberland::e)
                .getOrNull()
                ?.let { json ->
                    val requestKey = logKey(index, "request")
                    Timberland.d(json)
                    this[requestKey] = json
                }
        }
    this[logKey(index, "status_code")] = statusCode().toString()
    this[logKey(index, "duration")] = duration().toString()
    // Response and throwable entries appear only when non-null.
    raw()
        ?.also { string ->
            this[logKey(index, "response")] = string
        }
    throwable()
        ?.also { throwable ->
            this[logKey(index, "throwable")] = throwable.toString()
        }
}
