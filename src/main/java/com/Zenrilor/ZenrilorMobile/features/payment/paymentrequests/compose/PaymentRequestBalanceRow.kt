/*
 * Draws one rounded, bordered row for a group payment-request screen. The row shows a person's
 * name on the left and, on the right, an "owes you" label stacked above the amount owed. It is a
 * stateless composable: all values come in as parameters, and the only thing it remembers is the
 * interaction source for clicks. A tap forwards the payment data, request type and optional status
 * to PaymentRequestGroupViewModel, which handles the rest.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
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
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestActionItem
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2

/**
 * Every tap on the row sends a SendRequest action carrying data, requestType and requestStatus to the view model.
 */
@Composable
fun PaymentRequestBalanceRow(requesteeName: String, amountOwed: String, data: StandardPaymentData, viewmodel: PaymentRequestGroupViewModel, requestType: String, requestStatus: String? = null) {
    MaterialTheme {
        // Modifier order matters: the border is drawn before the 16dp padding, so it hugs the
        // outer edge and the content sits inside it. The 72dp minimum height covers the whole box,
        // padding included. Because clickable comes after padding, its hit area is the region
        // inside that padding.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 72.dp)
                    .border(BorderStroke(2.dp, getColor(R.attr.colorSecondaryBackground)), RoundedCornerShape(12.dp))
                    .padding(16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            viewmodel.handleRequestAction(PaymentRequestActionItem.SendRequest(data, requestType, requestStatus))
                        },
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // SpaceBetween pushes the name to the start and the amount column to the end.
            // CenterVertically keeps both sides level when one side is taller.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = requesteeName,
                    color = getColor(R.attr.colorOnBackground),
                    style = body1,
                    modifier = Modifier.padding(horizontal = 8.dp),
                )
                // End alignment right-aligns the label and the amount against each other, even
                // when they have different widths.
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text = stringResource(R.string.owes_you__cell_friend),
                        color = getColor(R.attr.colorPrimary),
                        style = body2,
                        textAlign = TextAlign.End,
                    )
                    // amountOwed is shown exactly as given, because no formatting happens in this
                    // composable.
                    Text(text = amountOwed, color = getColor(R.attr.colorPrimary), style = body2, textAlign = TextAlign.End)
                }
            }
        }
    }
}
