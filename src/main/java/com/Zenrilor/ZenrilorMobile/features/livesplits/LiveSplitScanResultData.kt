/*
 * Holds a parcelable live-split receipt scan result and turns it into the itemization screen's
 * BillPresentationState. Scanned line items and adjustments become BillItem and BillAdjustment
 * entries. Each amount becomes a BigDecimal built from its decimal text. The BillSummary takes
 * both its grand total and its total amount from total.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillSummary
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultAdjustment
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanResultLineItem
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import kotlinx.parcelize.Parcelize

@Suppress("LongParameterList")
@Parcelize
data class LiveSplitScanResultData(
    val id: String,
    val numberOfParticipants: Int,
    val description: String?,
    val currencyCode: String?,
    val total: Double = 0.0,
    val imageUrl: String,
    val createdAt: Date?,
    val subtotal: Double = 0.0,
    val lineItems: ArrayList<ReceiptScanResultLineItem>? = null,
    val adjustments: ArrayList<ReceiptScanResultAdjustment> = ArrayList(),
    val shareLink: String,
    val qrCodeUrl: String,
) : Parcelable {
    fun toBillPresentationState(): BillPresentationState {
        // A null lineItems gives an empty list, so itemCount is then 0, and a null description
        // becomes an empty name.
        val items =
            lineItems?.map { item ->
                BillItem(name = item.description ?: "", price = BigDecimal("${item.totalPrice}"))
            }.orEmpty()

        val adjustments =
            adjustments.map { adj ->
                BillAdjustment(description = adj.description ?: "", amount = BigDecimal("${adj.amount}"))
            }

        // Building from the string form keeps the printed value: a total of 0.1 becomes BigDecimal
        // 0.1, not the long binary expansion that BigDecimal(0.1) would give.
        val totalAmount = BigDecimal("$total")
        val summary =
            BillSummary(
                subtotal = BigDecimal("$subtotal"),
                adjustments = adjustments,
                grandTotal = totalAmount,
                itemCount = items.size,
                totalAmount = totalAmount,
            )

        // The currency falls back to USD when the scan reported none.
        return BillPresentationState(
            imageUrl,
            currencyCode ?: "USD",
            items,
            summary,
            null,
            false,
            true,
            null,
        )
    }
}
