/*
 * Bridges OkHttp's Callback to ModernCoreApi.ApiCallback by turning each transport outcome into
 * one onFailure or onSuccess call. Network IOExceptions are recorded in Crashlytics and reported
 * as a generic offline error. Responses are parsed through api.requestHandler with the given
 * parser, and then a service error, a first ApiError in the "errors" list, or the parsed map is
 * passed on.
 */
package com.Zenrilor.ZenrilorMobile.web

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException
import java.util.HashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ResponseCallback(private val callback: ModernCoreApi.ApiCallback,
                                private val api: ModernCoreApi,
                                private val parser: ResponseParser) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        callback.onFailure(ApiError("", api.context.getString(R.string.error),
                api.context.getString(R.string.internet_connection_offline_error)), HashMap())
    }

    override fun onResponse(call: Call, response: Response) {
        val handledResponse = api.requestHandler.parseResponse(response, parser)
        if (handledResponse.serviceError != null) {
            callback.onFailure(ApiError("", api.context.getString(
                    R.string.error), handledResponse.serviceError), null)
        } else {
            val parsedResponse = handledResponse.parsedResponse
            if (parsedResponse == null) {
                throw java.lang.RuntimeException("Some unknown parsing error has occurred")
            } else {
                val errors = parsedResponse["errors"] as java.util.ArrayList<*>?
                if (errors?.getOrNull(0) is ApiError) {
                    callback.onFailure(errors[0] as ApiError, parsedResponse)
                } else {
                    callback.onSuccess(parsedResponse)
                }
            }
        }
    }
}
