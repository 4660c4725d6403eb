/*
 * Lays out the bill summary as one column: subtotal, one row per adjustment, an optional
 * add-adjustment row, a divider and the grand total. The editable flag chooses between editable
 * and read-only adjustment rows. Every row shares the caller's action handler and currency
 * formatter.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import java.math.BigDecimal

@Composable
fun AdjustmentsSection(
    data: BillPresentationState,
    config: AddAdjustmentConfig? = null,
    actionHandler: (ItemizationAction) -> Unit,
    editable: Boolean = true,
    formatCurrency: (BigDecimal, Boolean) -> String,
    theme: ScanTheme? = null,
) {

    // The row's height follows the largest intrinsic height of its content instead of stretching
    // to fill the parent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the column fill the row's width, and its children are placed 24dp apart.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start

        ) {
            SummaryRow(
                label = stringResource(R.string.subtotal),
                amount = data.summary.subtotal,
                formatCurrency = formatCurrency
            )

            // Adjustments are drawn in list order; an empty list leaves only the subtotal, the
            // optional add row, the divider and the total.
            for (adjustment in data.summary.adjustments) {
                if (editable) {
                    // Only the adjustment whose id equals editingAdjustmentId gets editable =
                    // true. If editingAdjustmentId is 3, the adjustment with id 3 is in editing
                    // mode and all others are not.
                    EditableAdjustment(
                        item = adjustment,
                        editable = data.editingAdjustmentId == adjustment.id,
                        actionHandler = actionHandler,
                        formatCurrency = formatCurrency,
                    )
                } else {
                    // Read-only rows hide the manual-edit icon, but AdjustmentRow stays clickable,
                    // so taps here still send its actions.
                    AdjustmentRow(
                        item = adjustment,
                        actionHandler = actionHandler,
                        showModIcon = false,
                        formatCurrency = formatCurrency
                    )
                }
            }

            // With the default null config no add row is shown; otherwise its expanded state comes
            // from config.isExpanded, and theme, which may be null, is passed through.
            if (config != null) {
                AddAdjustmentRow(
                    config.isExpanded,
                    actionHandler,
                    theme
                )
            }

            Divider(
                color = getColor(R.attr.toolbarOutline),
                thickness = 1.dp,
            )

            // The grand total is the only summary row drawn in bold.
            SummaryRow(
                label = stringResource(R.string.grandtotal),
                amount = data.summary.grandTotal,
                bold = true,
                formatCurrency = formatCurrency
            )
        }


    }
}
