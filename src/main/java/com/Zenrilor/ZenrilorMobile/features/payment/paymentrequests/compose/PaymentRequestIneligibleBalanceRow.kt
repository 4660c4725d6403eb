/*
 * Draws one full-width, tappable rounded card row. The left side shows the requestee name above a
 * fixed unavailable caption, and the right side shows a fixed owes-you label above the owed
 * amount. The caller passes both values as ready-made strings, and the two previews render the
 * same sample in night and default modes.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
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
import com.Zenrilor.ZenrilorMobile.features.shared.compose.caption
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

/**
 * onClick defaults to a no-op, so the row still takes taps but does nothing unless a handler is
 * passed.
 */
@Composable
fun PaymentRequestIneligibleBalanceRow(
    requesteeName: String,
    amountOwed: String,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here. The background is painted before the 16dp padding, so the
    // colour fills the whole box, but clickable comes after padding, so only the inner area
    // responds to taps. The remembered interaction source lasts across recompositions, and a null
    // indication means no ripple on press.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .background(
                color = getColor(R.attr.colorBackgroundTertiary),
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
        // SpaceBetween pushes the two columns to opposite edges, and vertical centring keeps them
        // level when their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = requesteeName,
                    color = getColor(R.attr.textColorTertiary),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    style = body1
                )
                // Both left-hand texts share an 8dp start inset so they line up, and this caption
                // adds 8dp above to sit apart from the name.
                Text(
                    text = stringResource(id = R.string.request_unavailable),
                    color = getColor(R.attr.textColorTertiary),
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                    style = caption
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // TextAlign.End, together with the column's End alignment, keeps the label and
                // amount flush right even when their widths differ.
                Text(
                    text = stringResource(id = R.string.owes_you__cell_friend),
                    color = getColor(R.attr.textColorTertiary),
                    style = body2,
                    textAlign = TextAlign.End
                )
                Text(
                    text = amountOwed,
                    color = getColor(R.attr.textColorTertiary),
                    style = body2,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun PaymentRequestIneligibleBalanceRowDarkPreview() {
    // The backslash keeps $ as a literal character rather than the start of a string template.
    PaymentRequestIneligibleBalanceRow("Jane Doe", "\$40.00")
}

@Composable
@Preview(showBackground = true)
fun PaymentRequestIneligibleBalanceRowPreview() {
    PaymentRequestIneligibleBalanceRow("Jane Doe", "\$40.00")
}
