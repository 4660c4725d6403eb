/*
 * Shows a zero-balance state by wrapping BalanceRow in a flat, full-width rounded card with a
 * fixed zero amount and empty per-currency totals; two previews render it in night and default
 * modes.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

@Composable
fun PaymentRequestNoBalanceView() {
    // Zero elevation leaves the card without a shadow, so only its tinted background marks its
    // edge.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = getColor(R.attr.colorBackgroundTertiary),
        elevation = 0.dp,
    ) {
        // "$0.00" needs no escape, because a dollar sign followed by a digit does not start a
        // Kotlin string template.
        BalanceRow(
            eligibleformattedAmount = "$0.00",
            eligibleTotalPerCurrency = emptyList(),
            ineligibleTotalPerCurrency = emptyList()
        )
    }
}

@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun PaymentRequestNoBalanceViewDark() {
    PaymentRequestNoBalanceView()
}

@Composable
@Preview(showBackground = true)
fun PaymentRequestNoBalanceViewPreview() {
    PaymentRequestNoBalanceView()
}
