/*
 * Holds one change to a bill total as an amount and an add or subtract action, and can be
 * parcelled between Android components. The secondary constructor splits a signed amount into that
 * pair, and symbol shows the action as a character.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.UUID

@Parcelize
data class BillAdjustment(
        val id: String = UUID.randomUUID().toString(),
        val description: String,
        val amount: BigDecimal,
        val action: BillAdjustmentAction,
        val manuallyAdded: Boolean = false
) : Parcelable {

    // The action follows the sign of the amount: negative subtracts, anything else adds.
    constructor(description: String, amount: BigDecimal) : this(
            id = UUID.randomUUID().toString(),
            description = description,
            amount = amount.abs(),
            action = if (amount < BigDecimal.ZERO) BillAdjustmentAction.SUBTRACT else BillAdjustmentAction.ADD
    )

    /**
     * For example, BillAdjustment("Tip", BigDecimal("-5")) stores amount 5 with SUBTRACT, so
     * symbol gives '-'.
     */
    val symbol
        get() = when (action) {
            BillAdjustmentAction.ADD -> '+'
            BillAdjustmentAction.SUBTRACT -> '-'
        }
}
