/*
 * An error returned by the API, with a status code string, a title, an optional detail and
 * optional metadata. It can be turned into an error-screen navigation key.
 */
package com.Zenrilor.ZenrilorMobile.data

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey

@StabilityInferred(parameters = 0)
data class ApiError (
    var status: String,
    var title: String,
    var detail: String?,
    var meta: HashMap<String, Any>? = null
) {
    /**
     * HTTP status codes kept as strings so they can be compared directly with status.
     */
    companion object {
        const val ERROR_CODE_RATE_LIMIT_EXCEEDED = "429"
        const val ERROR_CODE_BAD_REQUEST = "400"
        const val ERROR_CODE_PRECONDITION_REQUIRED = "428"
    }

    /**
     * Compares only status, title and detail; two errors that differ only in meta are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApiError

        if (status != other.status) return false
        if (title != other.title) return false
        if (detail != other.detail) return false

        return true
    }

    /**
     * Carries only title and detail to the error screen; status and meta are dropped.
     */
    val asErrorNavigationKey: ShowErrorNavigationKey
        get() = ShowErrorNavigationKey(title, detail)

    /**
     * Hashes the same three fields that equals compares, so errors that are equal get the same
     * hash, and a null detail adds 0.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }
}
