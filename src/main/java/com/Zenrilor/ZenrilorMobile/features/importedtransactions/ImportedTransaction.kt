/*
 * Holds one imported transaction as a parcelable record, with each field bound by Jackson to a
 * snake_case JSON key such as category_id or datetime. Whether it can be split depends only on
 * whether the unsplittable alert is present. The companion names three status strings.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.fasterxml.jackson.annotation.JsonProperty
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
@Parcelize
data class ImportedTransaction(
    @field:JsonProperty("id") val id: String,
    @field:JsonProperty("amount") val amount: BigDecimal,
    @field:JsonProperty("category_id") val categoryId: Long,
    @field:JsonProperty("currency_code") val currencyCode: String,
    @field:JsonProperty("status") val status: String,
    @field:JsonProperty("name") val name: String,
    @field:JsonProperty("raw_name") val rawName: String,
    @field:JsonProperty("date") val date: String,
    @field:JsonProperty("datetime") val dateTime: Date,
    @field:JsonProperty("transaction_id") val transactionId: String? = null,
    @field:JsonProperty("related_resources") var relatedResource: ImportedTransactionsRelatedResource,
    @field:JsonProperty("unsplittable") var unsplittableAlert: ImportedTransactionUnsplittableAlert? = null
): Parcelable {

    /**
     * The getter is renamed to splittable because its default JVM name, isSplittable(), would
     * clash with the function below.
     */
    @get:JvmName("splittable") val isSplittable get() = isSplittable()
    fun isSplittable(): Boolean {
        // A null alert means splittable; any non-null alert blocks splitting, whatever it holds.
        return unsplittableAlert == null
    }

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_POSTED = "posted"
        const val STATUS_POSSIBLE_HOLD = "possible_hold"
    }
}
