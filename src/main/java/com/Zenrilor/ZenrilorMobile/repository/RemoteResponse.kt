/*
 * Wraps the outcome of a web service call as either Success with a value or Failure with optional
 * title, message and metadata. The companion factories turn a ModernCoreApi.ApiResponse into this
 * type by running a caller-supplied mapper over the response data.
 */
package com.Zenrilor.ZenrilorMobile.repository

import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

/**
 * Represents success or failure of a remote webservice call.
 */
sealed class RemoteResponse<out T> {

    /**
     * Maps the value of a [Success] with [mapper]; a null result
     * becomes a [Failure], a [Failure] is passed on unchanged.
     */
    fun <U> mapSuccess(
            mapper: (T) -> U?
    ): RemoteResponse<U> = when (this) {
        is Success -> mapper(this.value)?.let {
            Success(
                    value = it
            )
        } ?: Failure()
        is Failure -> this
    }

    /**
     * The factories fill these fields only from an API error; a Precondition response or a mapping
     * that yields nothing gives a Failure with all three null.
     */
    class Failure(val title: String? = null, val message: String? = null, var meta: Map<String, Any?>? = null) : RemoteResponse<Nothing>()
    class Success<out T>(val value: T) : RemoteResponse<T>()

    companion object {
        /**
         * Reads the payload under the "data" key. If that entry is missing, is not a
         * DefaultJsonResponse, or successMap returns null, the result is a bare Failure.
         */
        fun <T> fromModernApiResponse(
                response: ModernCoreApi.ApiResponse,
                successMap: (DefaultJsonResponse) -> T?
        ): RemoteResponse<T> =
                when (response) {
                    is ModernCoreApi.ApiResponse.Failure -> Failure(response.error.title, response.error.detail, response.errorData)
                    is ModernCoreApi.ApiResponse.Success -> (response.responseData["data"] as? DefaultJsonResponse)?.let {
                        successMap(it)?.let { result -> Success(result) }
                    } ?: Failure()
                    is ModernCoreApi.ApiResponse.Precondition -> Failure()
                }

        /**
         * Unlike fromModernApiResponse, this passes the whole responseData map to successMap
         * rather than its "data" entry.
         */
        fun <T> fromParsedJsonApiResponse(
                response: ModernCoreApi.ApiResponse,
                successMap: (Map<String, Any?>) -> T?
        ): RemoteResponse<T> =
                when (response) {
                    is ModernCoreApi.ApiResponse.Failure -> Failure(response.error.title, response.error.detail, response.errorData)
                    is ModernCoreApi.ApiResponse.Success -> successMap(response.responseData)?.let { result -> Success(result) }
                            ?: Failure()
                    is ModernCoreApi.ApiResponse.Precondition -> Failure()
                }
    }
}
