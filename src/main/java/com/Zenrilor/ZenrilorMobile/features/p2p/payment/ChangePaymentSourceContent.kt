/*
 * Builds the payment source picker. ChangePaymentSourceScreen connects the view model to a toolbar
 * screen and lays a spotlight overlay over it, while ChangePaymentSourceContent turns the ordered
 * ChangePaymentSourceItem list into lazy rows. Each PaymentSourceRow shows as selected when its
 * data equals uiState.currentSelection, and every row reports taps through one callback. One
 * spotlight target is shared: the screen remembers it, the content attaches it to at most one row
 * per flagged group, and the overlay reads it. The sample values at the end make a preview state
 * with a header, a cash row and a folded third-party option.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.ScreenWithToolbar
import com.Zenrilor.ZenrilorMobile.features.shared.compose.SpotlightContent
import com.Zenrilor.ZenrilorMobile.features.shared.compose.SpotlightOverlay
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.caption
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.rememberSpotlightTarget
import com.Zenrilor.ZenrilorMobile.features.shared.compose.spotlightTarget
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import java.math.BigDecimal

/**
 * The payment source picker hosted by [PaymentSourceFragment]: a toolbar over the grouped sources
 * and the fine print, with the SWP onboarding spotlight on top while the view model shows it.
 */
@Composable
fun ChangePaymentSourceScreen(
    uiState: PaymentSourceUiState,
    viewModel: ChangePaymentSourceViewModel,
    onBackClick: () -> Unit,
    onPaymentSourceSelected: (PaymentSourceData) -> Unit,
) {
    val context = LocalContext.current
    // Collected as Compose state, so the overlay recomposes whenever the view model changes it.
    val showSpotlight by viewModel.showSpotlight.collectAsState()
    // Remembered here, above both the content and the overlay, so the row that attaches the
    // modifier and the overlay that reads spotlightTarget.target use the same instance.
    val spotlightTarget = rememberSpotlightTarget()
    // Link taps inside the fine print call showPaymentOptionTerms through the lambda given to
    // toSpanned.
    ScreenWithToolbar(
        title = stringResource(R.string.select_funding_source),
        onBackClick = onBackClick,
        content = {
            ChangePaymentSourceContent(
                uiState = uiState,
                feesDisclaimer = uiState.finePrint?.toSpanned(context) { viewModel.showPaymentOptionTerms() },
                onPaymentSourceSelected = onPaymentSourceSelected,
                onAddFundingSourceClick = { viewModel.onAddFundingSourceClick() },
                onThirdPartyButtonTapped = { viewModel.onThirdPartyButtonTapped() },
                spotlightModifier = Modifier.spotlightTarget(spotlightTarget),
            )
        },
    )
    // Placed after ScreenWithToolbar so it draws over the whole screen; visibility comes only from
    // showSpotlight.
    SpotlightOverlay(
        target = spotlightTarget.target,
        content = SpotlightContent(
            titleRes = R.string.pay_with_zenrilor,
            descriptionRes = R.string.powered_by_zenrilor_p2p_text,
            actionTextRes = R.string.get_started,
            onActionClick = { viewModel.onSpotlightAction() },
            onDismiss = { viewModel.onSpotlightDismissed() },
        ),
        visible = showSpotlight,
    )
}

/**
 * One row per payment source, grouped as the items list them; the third-party options stay folded
 * behind a button until it is tapped. [spotlightModifier] marks the SWP item that needs the spotlight.
 */
@Composable
fun ChangePaymentSourceContent(
    uiState: PaymentSourceUiState,
    feesDisclaimer: CharSequence?,
    onPaymentSourceSelected: (PaymentSourceData) -> Unit,
    onAddFundingSourceClick: () -> Unit = {},
    onThirdPartyButtonTapped: () -> Unit = {},
    spotlightModifier: Modifier = Modifier,
) {
    // Expansion lives only in remembered composition state, so it resets to folded when this
    // content leaves the composition; the view model is only told that the button was tapped.
    var thirdPartyExpanded by remember { mutableStateOf(false) }
    val textColor = getColor(R.attr.colorOnSurface)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Items keep their order from paymentSources, and each case adds one or more lazy items
        // without keys, so rows are identified by position.
        uiState.paymentSources.forEach { item ->
            when (item) {
                is ChangePaymentSourceItem.Header -> item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 4.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(text = item.title.text(), color = textColor, style = overline)
                        // The requested label sits at the far end of the header, pushed there by
                        // SpaceBetween, and only when the item asks for it.
                        if (item.showRequestedLabel) {
                            Text(text = stringResource(R.string.payment_requested), color = textColor, style = overline)
                        }
                    }
                }

                is ChangePaymentSourceItem.SWPPaymentSourceItem -> {
                    // Each source becomes its own lazy item, and only the first row of a group
                    // with needsSpotlight gets the spotlight modifier, so at most one row per such
                    // group is targeted.
                    item.data.forEachIndexed { index, data ->
                        item {
                            PaymentSourceRow(
                                data = data,
                                selected = data == uiState.currentSelection,
                                paymentAmount = uiState.paymentAmount,
                                onClick = onPaymentSourceSelected,
                                modifier = if (index == 0 && item.needsSpotlight) spotlightModifier else Modifier,
                            )
                        }
                    }
                    // The add button comes after the group's rows and appears only when the item
                    // allows it.
                    if (item.showAddButton) item {
                        TextButton(onClick = onAddFundingSourceClick, modifier = Modifier.padding(horizontal = 8.dp)) {
                            Text(text = stringResource(R.string.add_funding_source), style = body1)
                        }
                    }
                }

                is ChangePaymentSourceItem.PBBPaymentSourceItem -> item.data.forEach { data ->
                    item {
                        // Pay-by-bank rows get no modifier, so they can never be the spotlight
                        // target.
                        PaymentSourceRow(data, data == uiState.currentSelection, uiState.paymentAmount, onPaymentSourceSelected)
                    }
                }

                is ChangePaymentSourceItem.CashPaymentSourceItem -> item {
                    PaymentSourceRow(item.data, item.data == uiState.currentSelection, uiState.paymentAmount, onPaymentSourceSelected)
                }

                is ChangePaymentSourceItem.ThirdPartyButton -> if (thirdPartyExpanded) {
                    // Once expanded, the button is replaced by a header and one row per option;
                    // nothing in this composable folds them again.
                    item { Row(modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp)) { thirdPartyOptionsHeader(this) } }
                    item.options.forEach { data ->
                        item {
                            PaymentSourceRow(data, data == uiState.currentSelection, uiState.paymentAmount, onPaymentSourceSelected)
                        }
                    }
                } else item {
                    // The local flag is set before the callback runs, so the options expand
                    // whatever the view model does with the tap.
                    TextButton(
                        onClick = {
                            thirdPartyExpanded = true
                            onThirdPartyButtonTapped()
                        },
                        modifier = Modifier.padding(horizontal = 8.dp),
                    ) {
                        Text(text = stringResource(R.string.more_options), style = body1)
                    }
                }
            }
        }
        // Appended after all source rows; null fine print adds no item at all.
        if (feesDisclaimer != null) item {
            // A TextView keeps the disclaimer's styled and clickable spans.
            AndroidView(
                factory = { TextView(it).apply { movementMethod = LinkMovementMethod.getInstance() } },
                update = { it.text = feesDisclaimer },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
        }
    }
}

/**
 * A full-width clickable row of an optional icon, the title, an optional info line and a radio
 * button; tapping the row or the radio reports the same data.
 */
@Composable
private fun PaymentSourceRow(
    data: PaymentSourceData,
    selected: Boolean,
    paymentAmount: BigDecimal,
    onClick: (PaymentSourceData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // A payment option works out its info line on its own, while a funding source's info also
    // depends on the payment amount.
    val info = when (data) {
        is PaymentSourceData.PaymentOption -> data.paymentOptionsInfo(context)
        is PaymentSourceData.FundingSource -> data.fundingSourceInfo(context, paymentAmount)
    }
    val textColor = getColor(R.attr.colorOnSurface)
    // Rows with shouldShowAlpha are drawn at half opacity but still take taps, because alpha only
    // changes how the row is drawn.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(data) }
            .alpha(if (data.shouldShowAlpha) 0.5f else 1f)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A resource id of 0 means no icon, and the spacer goes with it, so the title starts at
        // the row padding.
        if (data.fallbackIconRes != 0) {
            Image(painter = painterResource(data.fallbackIconRes), contentDescription = null, modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(16.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = data.title.text(), color = textColor, style = body1)
            // With null or empty info, the row shows only the title.
            if (!info.isNullOrEmpty()) {
                Text(text = info.toString(), color = textColor, style = caption)
            }
        }
        RadioButton(selected = selected, onClick = { onClick(data) })
    }
}

/**
 * Resolves a TextModel against the current context during composition; toString drops any span
 * styling, so the result is plain text.
 */
@Composable
private fun TextModel.text(): String = resolve(LocalContext.current).toString()

/** Preview data for the composables above. */
internal val samplePbbOption = PaymentSourceData.PaymentOption(
    serviceId = "pay_by_bank",
    isEnabled = true,
    shouldShowAlpha = false,
    title = TextModel.LocalResource(R.string.pay_by_bank),
)

/**
 * Also used as currentSelection below, so its row shows as selected in the preview.
 */
internal val sampleCashOption = PaymentSourceData.PaymentOption(
    serviceId = "cash",
    isEnabled = true,
    shouldShowAlpha = false,
    title = TextModel.Text("Cash"),
)

/**
 * In the preview, these rows appear only after the more-options button is tapped.
 */
internal val sampleOtherOptions = listOf(
    PaymentSourceData.PaymentOption(
        serviceId = "paypal",
        isEnabled = true,
        shouldShowAlpha = false,
        title = TextModel.Text("PayPal"),
    ),
)

/**
 * The amount only affects funding source rows, and this sample has none, so it changes nothing on
 * screen.
 */
internal val samplePaymentSourceUiState = PaymentSourceUiState(
    currentSelection = sampleCashOption,
    paymentSources = listOf(
        ChangePaymentSourceItem.Header(TextModel.LocalResource(R.string.otherOptions)),
        ChangePaymentSourceItem.CashPaymentSourceItem(sampleCashOption),
        ChangePaymentSourceItem.ThirdPartyButton(sampleOtherOptions),
    ),
    paymentAmount = BigDecimal.TEN,
)
