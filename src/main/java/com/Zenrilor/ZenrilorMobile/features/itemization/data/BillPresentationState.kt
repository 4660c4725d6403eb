/*
 * Parcelable screen state for an itemized bill: file URI, currency, items, totals, loading and
 * visibility flags, and the ids of the item or adjustment being edited.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * All defaults together give an empty, visible, not-loading USD bill with zero totals and nothing
 * under edit.
 */
@Parcelize
data class BillPresentationState(
    val billFileUri: String = "",
    val currencyCode: String = "USD",
    val items: List<BillItem> = emptyList(),
    val summary: BillSummary = BillSummary(
        subtotal = BigDecimal.ZERO,
        adjustments = emptyList(),
        grandTotal = BigDecimal.ZERO,
        itemCount = 0,
        totalAmount = BigDecimal.ZERO
    ),
    val editingItemId: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = true,
    val editingAdjustmentId: String? = null
) : Parcelable
