/*
 * Turns a receipt scan API response into a parcelable result, converting amounts to doubles and
 * using 0.0 where an amount is missing. fromReceiptScan is the only builder. It copies line items
 * and adjustments, maps the optional validation block, and then chooses the total to keep.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.network.ScanReceiptApi
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptScanResultData(
    val id: String,
    val imageUrl: String,
    val categoryId: Long?,
    val description: String?,
    val orderDate: Date?,
    val currencyCode: String?,
    val total: Double,
    val subtotal: Double,
    val lineItems: ArrayList<ReceiptScanResultLineItem>?,
    val adjustments: ArrayList<ReceiptScanResultAdjustment>,
    val validationResult: ReceiptScanResultValidation?,
) : Parcelable {

    companion object {
        fun fromReceiptScan(id: String, data: ScanReceiptApi.ReceiptScanAttributes): ReceiptScanResultData {
            val lineItems = arrayListOf<ReceiptScanResultLineItem>()
            // A null list from the API gives an empty list here, so this builder never passes null
            // for lineItems even though the field allows it.
            data.lineItems?.forEach {
                lineItems.add(
                    ReceiptScanResultLineItem(
                        description = it.description,
                        totalPrice = it.totalPrice?.toDouble() ?: 0.0
                    )
                )
            }
            val adjustments = arrayListOf<ReceiptScanResultAdjustment>()
            data.adjustments?.forEach {
                adjustments.add(
                    ReceiptScanResultAdjustment(
                        description = it.description,
                        amount = it.amount?.toDouble() ?: 0.0
                    )
                )
            }

            val result = data.validation
            // Validation is kept only when the response has it, and its title and body can still
            // be null.
            val validationResult = if (result != null) {
                ReceiptScanResultValidation(
                    result = result.result,
                    messageTitle = result.message?.title,
                    messageBody = result.message?.body
                )
            } else {
                null
            }

            val subtotal = data.subtotal?.toDouble() ?: 0.0
            val scannedTotal = data.total ?: 0.0
            // For example, subtotal 12.0 and scanned total 10.0 with no adjustments gives a total
            // of 12.0. Adding an adjustment of -2.0 keeps the total at 10.0, because a negative
            // amount accounts for the gap.
            val total = if (subtotal > scannedTotal && adjustments.find { it.amount < 0.0 } == null) {
                subtotal  // subtotal exceeds the total and no discount explains it
            } else {
                scannedTotal
            }

            return ReceiptScanResultData(
                id = id,
                imageUrl = data.imageUrl,
                categoryId = data.categoryId?.toLong(),
                description = data.description,
                orderDate = data.orderDate,
                currencyCode = data.currencyCode,
                total = total,
                subtotal = subtotal,
                lineItems = lineItems,
                adjustments = adjustments,
                validationResult = validationResult,
            )
        }
    }
}
