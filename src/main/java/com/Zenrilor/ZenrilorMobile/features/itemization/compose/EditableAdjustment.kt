/*
 * Shows one bill adjustment either as an editable view, when editable is true, or as a read-only
 * row priced with formatCurrency; both routes send user actions to the same actionHandler.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.runtime.Composable
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import java.math.BigDecimal

@Composable
fun EditableAdjustment(
    item: BillAdjustment,
    editable: Boolean,
    actionHandler: (ItemizationAction) -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String,
    weight: Float? = null,
) {
    if (editable) {
        // The optional weight reaches only the editable view, as its widthFraction; the read-only
        // row takes no width setting.
        EditableAdjustmentView(adjustment = item, widthFraction = weight, actionHandler = actionHandler)
    } else {
        AdjustmentRow(
            item,
            actionHandler,
            formatCurrency = formatCurrency)
    }
}
