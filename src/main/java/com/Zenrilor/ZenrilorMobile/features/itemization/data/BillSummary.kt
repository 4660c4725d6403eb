/*
 * Parcelable totals for a bill: subtotal, adjustments, grand total, item count and total amount,
 * with money held as BigDecimal.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class BillSummary(
    val subtotal: BigDecimal,
    val adjustments: List<BillAdjustment>,
    val grandTotal: BigDecimal,
    val itemCount: Int,
    val totalAmount: BigDecimal
) : Parcelable
