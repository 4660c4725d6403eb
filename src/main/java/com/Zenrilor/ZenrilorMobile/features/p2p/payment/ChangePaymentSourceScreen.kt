/*
 * Composable lambdas that render ChangePaymentSourceContent with sample state, a fixed fees
 * disclaimer and a no-op selection callback, plus a header lambda for the third-party options. The
 * two content lambdas differ only in which payment sources they pass.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.text.SpannableString
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline

/**
 * Overrides only paymentSources through copy, so every other field still comes from
 * samplePaymentSourceUiState; the list holds one PBB item, one cash item and one third-party
 * button.
 */
val changePaymentSourceContentPreviewWithEachKind: @Composable () -> Unit = {
    ChangePaymentSourceContent(
        uiState = samplePaymentSourceUiState.copy(
            paymentSources = listOf(
                ChangePaymentSourceItem.PBBPaymentSourceItem(listOf(samplePbbOption)),
                ChangePaymentSourceItem.CashPaymentSourceItem(sampleCashOption),
                ChangePaymentSourceItem.ThirdPartyButton(sampleOtherOptions),
            ),
        ),
        feesDisclaimer = SpannableString("Additional fees may apply for certain payment methods. Please review terms and conditions."),
        onPaymentSourceSelected = {},
    )
}

/**
 * As a RowScope extension it can only be invoked inside a Row; the text comes from string
 * resources and its color from the theme's colorOnSurface attribute.
 */
val thirdPartyOptionsHeader: @Composable RowScope.() -> Unit = {
    val headerText = stringResource(R.string.third_party_options_header_text)
    Text(
        text = headerText,
        color = getColor(R.attr.colorOnSurface),
        style = overline,
    )
}

/**
 * Passes the sample state unchanged, so its own source list is shown.
 */
val changePaymentSourceContentPreview: @Composable () -> Unit = {
    ChangePaymentSourceContent(
        uiState = samplePaymentSourceUiState,
        feesDisclaimer = SpannableString("Additional fees may apply for certain payment methods. Please review terms and conditions."),
        onPaymentSourceSelected = {},
    )
}
