/*
 * Holds one receipt scan's upload key, its raw scan result and any itemized expense data built
 * from it, and can be passed between Android components as a Parcelable.
 * buildItemizationExpenseData turns the scan's line items, adjustments and totals into a
 * BillPresentationState through the private builder, wraps it in ItemizedExpenseData and stores it
 * back on the instance.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt

import android.net.Uri
import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillSummary
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ReceiptScanLevel
import com.Zenrilor.ZenrilorMobile.repository.scanreceipt.ScanResult

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScannedReceipt(
    var uploadKey: String? = null,
    var scanResultData: ScanResult,
    var itemizedExpenseData: ItemizedExpenseData? = null
): Parcelable {
    /**
     * Each amount becomes a BigDecimal through its string form, so a value that prints as 12.5
     * gives BigDecimal("12.5") with scale 1.
     */
    private fun buildBillPresentationState(receiptUri: Uri?, currencyCode: String): BillPresentationState? {
        if(scanResultData.scanLevel == ReceiptScanLevel.SCAN_LEVEL_ONE) {
            // Level one scans carry no data to display
            return null
        }

        // Other scan levels carry data to display
        val itemList = scanResultData.data.lineItems?.map { receiptItem ->
            BillItem(
                name = receiptItem.description ?: "",
                price = BigDecimal("${receiptItem.totalPrice}")
            )
        } ?: emptyList()

        // A missing adjustment description becomes an empty string, the same as a missing item
        // name.
        val adjustmentList = scanResultData.data.adjustments.map { adjustment ->
            BillAdjustment(
                description = adjustment.description ?: "",
                amount = BigDecimal("${adjustment.amount}")
            )
        }

        // Convert the scanned totals into a bill summary

        val billSummary = BillSummary(
            subtotal = BigDecimal("${scanResultData.data.subtotal}"),
            adjustments = adjustmentList,
            grandTotal = BigDecimal("${scanResultData.data.total}"),
            itemCount = itemList.size,
            totalAmount = BigDecimal("${scanResultData.data.total}")
        )

        // The scanned total fills both grandTotal and totalAmount in the summary above, and
        // itemCount is the number of mapped line items, which is zero when the scan has no line
        // items.
        val billPresentationState = BillPresentationState(
            "$receiptUri",
            currencyCode,
            itemList,
            billSummary,
            null,
            false,
            true,
            null
        )

        return billPresentationState
    }

    fun buildItemizationExpenseData(receiptUri: Uri?, currencyCode: String): ItemizedExpenseData? {
        val data = buildBillPresentationState(receiptUri, currencyCode)?.let {
            ItemizedExpenseData(
                it
            )
        }
        // Every call overwrites the stored value, so a level-one scan sets it to null and clears
        // any earlier result.
        itemizedExpenseData = data

        return data
    }
}
