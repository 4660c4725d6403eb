/*
 * Draws a bordered, rounded card for one payment-request balance, with the person's name on the
 * left and a right-aligned column on the right holding a localized caption above the amount owed.
 * The caller passes both strings already formatted, and taps go to onClick. Colors come from theme
 * attributes through getColor, so the row follows the active theme.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

@Composable
fun PaymentRequestEligibleBalanceRow(
    requesteeName: String,
    amountOwed: String,
    onClick: () -> Unit = {},
) {
    MaterialTheme {
        // Modifiers apply from the outside in. Because padding comes before clickable, only the
        // area inside the 16dp padding responds to taps. Setting indication to null removes any
        // visual press feedback. The remembered interaction source keeps the same instance across
        // recompositions.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 72.dp)
                .border(
                    BorderStroke(2.dp, getColor(R.attr.colorSecondaryBackground)),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // SpaceBetween pushes the name to the start edge and the amount column to the end
            // edge. CenterVertically lines the single-line name up against the middle of the
            // two-line column.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = requesteeName,
                    style = body1,
                    color = getColor(R.attr.colorOnBackground),
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 8.dp),
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = stringResource(R.string.owes_you__cell_friend),
                        style = body2,
                        color = getColor(R.attr.colorPrimary),
                        textAlign = TextAlign.End,
                    )

                    Text(
                        text = amountOwed,
                        style = body2,
                        color = getColor(R.attr.colorPrimary),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PaymentRequestEligibleBalanceRowPreview() {
    PaymentRequestEligibleBalanceRow(requesteeName = "Jamie Doe", amountOwed = "$5.00")
}

/**
 * A fontScale of 2.9f shows how the row lays out when both text blocks are much larger than at the
 * default scale.
 */
@Preview(showBackground = true, fontScale = 2.9f)
@Composable
fun PaymentRequestEligibleBalanceRowLargeFontPreview() {
    PaymentRequestEligibleBalanceRow(requesteeName = "Jamie Doe", amountOwed = "$5.00")
}
