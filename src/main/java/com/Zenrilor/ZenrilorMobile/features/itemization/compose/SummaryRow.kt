/*
 * Lays out one summary line with a label on the left and a formatted amount on the right. Both
 * texts use the faded primary colour and the body1 style, and both turn bold together when bold is
 * true. The amount text is whatever formatCurrency(amount, true) returns.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import java.math.BigDecimal

@Composable
fun SummaryRow(
    label: String,
    amount: BigDecimal,
    bold: Boolean = false,
    formatCurrency: (BigDecimal, Boolean) -> String,
) {
    // With top alignment, the amount stays level with the label's first line when the label wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f, fill = false) lets a long label shrink and wrap instead of pushing the amount
        // off the row. A short label keeps its natural width, so SpaceBetween still puts the
        // amount at the right edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f, fill = false),
            color = getColor(R.attr.textColorPrimaryFaded),
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            style = body1,
        )
        Text(
            text = formatCurrency(amount, true),
            color = getColor(R.attr.textColorPrimaryFaded),
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
            style = body1,
        )
    }
}
