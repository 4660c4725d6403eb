/*
 * Builds fixed sample bills for Compose previews: one item, three items with one marked as being
 * edited, and no items. Each bill goes through createBill, which derives its summary from the same
 * item list with calculatePreviewSummary, so the totals always match the listed prices.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustmentAction
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillSummary
import java.math.BigDecimal
import java.math.RoundingMode

object ItemizationPreviewData {
    
    val singleItemBill = createBill(
        fileUri = "https://example.com/single-receipt.jpg",
        items = listOf(
            BillItem("1", "\uD83C\uDFAC Movie Ticket - IMAX", BigDecimal("18.50"))
        )
    )
    
    /**
     * editingItemId "2" marks the Coca Cola row as the item being edited; the subtotal is 38.00,
     * the tax is 3.33 and the total is 41.33.
     */
    val editingStateBill = createBill(
        fileUri = "https://example.com/editing-receipt.jpg",
        items = listOf(
            BillItem("1", "\uD83C\uDF55 Margherita Pizza (Large)", BigDecimal("22.00")),
            BillItem("2", "\uD83E\uDD64 Coca Cola (2L)", BigDecimal("3.50")),
            BillItem("3", "\uD83C\uDF5F Truffle Fries", BigDecimal("12.50"))
        ),
        editingItemId = "2"
    )
    
    /**
     * An empty list gives a subtotal of zero, a tax of 0.00, an itemCount of 0 and a single tax
     * adjustment.
     */
    val emptyBill = createBill(
        fileUri = "https://example.com/empty-receipt.jpg",
        items = emptyList()
    )
    
    private fun calculatePreviewSummary(items: List<BillItem>): BillSummary {
        val subtotal = items.fold(BigDecimal.ZERO) { acc, item -> acc + item.price }
        // Tax is 8.75% of the subtotal, rounded half-up to cents: 18.50 gives 1.61875, which
        // rounds to 1.62.
        val tax = (subtotal * BigDecimal("0.0875")).setScale(2, RoundingMode.HALF_UP)
        val taxAdjustment = BillAdjustment(
            description = "Tax",
            amount = tax,
            action = BillAdjustmentAction.ADD
        )
        // The total is the subtotal plus the tax, and it fills both grandTotal and totalAmount.
        val total = subtotal + tax
        
        return BillSummary(
            subtotal = subtotal,
            adjustments = arrayListOf(taxAdjustment),
            grandTotal = total,
            itemCount = items.size,
            totalAmount = total
        )
    }
    
    private fun createBill(
        fileUri: String,
        items: List<BillItem>,
        editingItemId: String? = null
    ): BillPresentationState = BillPresentationState(
        billFileUri = fileUri,
        items = items,
        summary = calculatePreviewSummary(items),
        editingItemId = editingItemId
    )
}
