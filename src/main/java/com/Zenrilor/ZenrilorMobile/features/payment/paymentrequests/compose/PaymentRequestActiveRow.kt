/*
 * Renders one tappable card for an active payment request: the requestee's name on the left, with
 * an optional "requested today" caption, and a fixed "owes you" label above the amount on the
 * right. Callers pass already formatted strings and a click callback; the row holds no state of
 * its own. Four previews cover light and dark themes with and without the caption.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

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
 * Stateless row; all text arrives as parameters, and every text colour comes from the theme
 * attribute textColorTertiary.
 */
@Composable
fun PaymentRequestActiveRow(
    requesteeName: String,
    amountOwed: String,
    requestedToday: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here. Min height 72dp and the rounded background cover the full box.
    // Padding comes next, so clickable only receives the inner area: taps in the 16dp margin do
    // nothing. Setting indication to null removes the press ripple, and remember keeps one
    // interaction source across recompositions.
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
            )
    ) {
        // SpaceBetween pushes the name column to the start and the amount column to the end, and
        // vertical centring lines up a one-line left side against the two-line right side.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Left side: name + "requested today" label
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The extra 8dp horizontal padding places the name 24dp from the card's edge (16 +
                // 8).
                Text(
                    text = requesteeName,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = getColor(R.attr.textColorTertiary),
                    style = body1
                )
                // The caption is added only when requestedToday is true. With the default of
                // false, the left column holds just the name.
                if (requestedToday) {
                    Text(
                        text = stringResource(id = R.string.requested_today),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                        color = getColor(R.attr.textColorTertiary),
                        style = caption
                    )
                }
            }

            // Right side: status + amount
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
            ) {
                // The label is a fixed string resource, right-aligned to sit flush over the amount
                // below it.
                Text(
                    text = stringResource(id = R.string.owes_you__cell_friend),
                    color = getColor(R.attr.textColorTertiary),
                    textAlign = TextAlign.End,
                    style = body2
                )
                // amountOwed is shown exactly as passed, with no currency formatting done here.
                Text(
                    text = amountOwed,
                    color = getColor(R.attr.textColorTertiary),
                    textAlign = TextAlign.End,
                    style = body2
                )
            }
        }
    }
}

/**
 * The four previews cover each pairing of light or dark mode with requestedToday false or true.
 */
@Preview(showBackground = true)
@Composable
fun PaymentRequestActiveRowPreview() {
    PaymentRequestActiveRow(
        requesteeName = "Jane Doe",
        amountOwed = "$40.00",
        requestedToday = false,
    )
}

@Preview(showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PaymentRequestActiveRowDarkPreview() {
    PaymentRequestActiveRow(
        requesteeName = "Jane Doe",
        amountOwed = "$40.00",
        requestedToday = false,
    )
}

@Preview(showBackground = true)
@Composable
fun PaymentRequestActiveRowTodayPreview() {
    PaymentRequestActiveRow(
        requesteeName = "Jane Doe",
        amountOwed = "$40.00",
        requestedToday = true,
    )
}

@Preview(showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PaymentRequestActiveRowTodayDarkPreview() {
    PaymentRequestActiveRow(
        requesteeName = "Jane Doe",
        amountOwed = "$40.00",
        requestedToday = true,
    )
}
