/*
 * Fetches a receipt scan from the remote API and turns the response into app-level scan result
 * data. scanReceipt sends the key and scan level through ModernCoreApi, then hands the raw
 * response to processScanReceiptApiResult, which converts it via
 * RemoteResponse.fromModernApiResponse. The nested Parcelable data classes describe the receipt
 * document's JSON, mapped field by field through Jackson property names, so they can also be
 * passed between Android components.
 */
package com.Zenrilor.ZenrilorMobile.network

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultData
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanReceiptRemoteDataSource
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

class ScanReceiptApi @Inject constructor(private val modernCoreApi: ModernCoreApi) :
    ScanReceiptRemoteDataSource {

    private fun processScanReceiptApiResult(
        response: ModernCoreApi.ApiResponse,
        requestedScanLevel: ReceiptScanLevel
    ): RemoteResponse<ReceiptScanResultData> {
        // The converter block receives the response and builds the result from its id and the
        // scanned receipt's attributes; returning null from the block leaves the conversion
        // without a result.
        return RemoteResponse.fromModernApiResponse(response) {
            // Only responses carrying a scanned receipt are converted
            val documentData = it.asScannedReceipt() ?: return@fromModernApiResponse null

            ReceiptScanResultData.fromReceiptScan(
                it.id,
                documentData.attributes
            )
        }
    }

    override suspend fun scanReceipt(
        key: String, level: ReceiptScanLevel
    ): RemoteResponse<ReceiptScanResultData> {
        // The scan level's value is converted to a string before being sent.
        val response = modernCoreApi.scanReceipt(key, level.value.toString())
        return processScanReceiptApiResult(response, level)
    }

    /**
     *  Data Class Models for a receipt document
     */
    @Parcelize
    data class ReceiptScanData(
        @JsonProperty("type") private val type: String,
        @JsonProperty("id") val id: String,
        @JsonProperty("attributes") val attributes: ReceiptScanAttributes
    ) : Parcelable

    /**
     * Only imageUrl is non-nullable, so every other attribute may be missing from a scan. The
     * total arrives as a number, while the subtotal, line item prices and adjustment amounts
     * arrive as strings.
     */
    @Parcelize
    data class ReceiptScanAttributes(
        @JsonProperty("image_url") val imageUrl: String,
        @JsonProperty("category_id") val categoryId: Int?,
        @JsonProperty("description") val description: String?,
        @JsonProperty("order_date") val orderDate: Date?,
        @JsonProperty("currency_code") val currencyCode: String?,
        @JsonProperty("total") val total: Double?,
        @JsonProperty("subtotal") val subtotal: String?,
        @JsonProperty("line_items") val lineItems: ArrayList<ReceiptScanLineItem>?,
        @JsonProperty("adjustments") val adjustments: ArrayList<ReceiptScanAdjustment>?,
        @JsonProperty("validation") val validation: ReceiptScanValidation?
    ) : Parcelable

    @Parcelize
    data class ReceiptScanAdjustment(
        @JsonProperty("description") val description: String?,
        @JsonProperty("amount") val amount: String?
    ) : Parcelable

    @Parcelize
    data class ReceiptScanLineItem(
        @JsonProperty("description") val description: String?,
        @JsonProperty("total_price") val totalPrice: String?
    ) : Parcelable

    /**
     * The validation result must be present whenever a validation block exists, but the message
     * with its title and body is optional.
     */
    @Parcelize
    data class ReceiptScanValidation(
        @JsonProperty("result") val result: ReceiptScanValidationResult,
        @JsonProperty("message") val message: ReceiptScanValidationMessage?
    ) : Parcelable

    @Parcelize
    data class ReceiptScanValidationMessage(
        @JsonProperty("title") val title: String, @JsonProperty("body") val body: String
    ) : Parcelable
}
