/*
 * Describes an import source, read from JSON through Jackson with snake_case keys and passed
 * between Android components as a Parcelable. Every property has a default, so the class can be
 * built with no arguments. A non-null discardedAt marks a removed source, and the details view
 * holder uses this to hide its caret. status stays a raw string; Status.fromStatus turns it into
 * an enum value when needed.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportedTransactionSource(
        @JsonProperty("id") val id: String = "",
        @JsonProperty("uuid") val uuid: String = "",
        @JsonProperty("created_at") val createdAt: Date = Date(),
        @JsonProperty("updated_at") val updatedAt: Date = Date(),
        @JsonProperty("discarded_at") val discardedAt: Date? = null,
        @JsonProperty("last_imported_at") val transactionsLastImportedAt: Date? = null,
        @JsonProperty("data") val sourceData: ImportedTransactionSourceData = ImportedTransactionSourceData(),
        @JsonProperty("status") val status: String = "") : Parcelable {

        enum class Status(val status: String) {
                OK("ok"),
                AUTH_REQUIRED("authentication_required"),
                FAILED("failed"),
                UNKNOWN("unknown");

                companion object {
                        /**
                         * Matching is exact and case-sensitive. "authentication_required" gives
                         * AUTH_REQUIRED, while "OK", an empty string or any new value falls back
                         * to UNKNOWN.
                         */
                        fun fromStatus(status: String): Status {
                                return values().firstOrNull { it.status == status } ?: UNKNOWN
                        }
                }
        }
}
