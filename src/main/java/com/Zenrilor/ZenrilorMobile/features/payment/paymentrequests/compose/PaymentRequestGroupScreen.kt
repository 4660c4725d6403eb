/*
 * Builds the Compose screen for requesting payments within a group, made of a header and a
 * scrolling list of balances and existing requests. PaymentRequestGroupScreen reads two row lists
 * from PaymentRequestGroupViewModel and turns each user tap into a PaymentRequestActionItem passed
 * to viewModel.handleRequestAction. PaymentRequestGroupScreenContent holds no state of its own
 * beyond scroll position. It draws whatever lists it is given and reports taps only through its
 * callback parameters, so it can be previewed with defaults. The preview functions at the end
 * render the header alone and the content with no data in light and dark modes.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestActionItem
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestActiveRowData
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestBalanceRowData
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle2

@Composable
fun PaymentRequestGroupScreen(onBack: () -> Unit = {}, viewModel: PaymentRequestGroupViewModel) {

    // Both lists are passed to the content unchanged; the content treats a null balance list the
    // same as an empty one.
    val requestableBalances = viewModel.requestableBalances
    val paymentRequestsForGroup = viewModel.paymentRequestsForGroup

    // A tap on an ineligible balance reaches the view model only when that row carries
    // halfSheetDialogInfo; with null info the tap does nothing.
    val onBalanceAlertClickForVm: (PaymentRequestBalanceRowData) -> Unit = {
        it.halfSheetDialogInfo?.let { halfSheetDialogInfo ->
            viewModel.handleRequestAction(
                PaymentRequestActionItem.ShowAlert(
                    it.data,
                    halfSheetDialogInfo
                )
            )
        }
    }
    // Each callback wraps its row into a different action: a balance tap becomes SendRequest built
    // from the row's data, requestType and requestStatus, an active request tap becomes
    // ViewActiveRequest with its data, and the Manage link sends ManageRequests with no row data.
    PaymentRequestGroupScreenContent(
        onBack = onBack,
        requestableBalances = requestableBalances,
        paymentRequestsForGroup = paymentRequestsForGroup,
        onRequestableBalanceClick = {
            viewModel.handleRequestAction(
                PaymentRequestActionItem.SendRequest(
                    it.data,
                    it.requestType,
                    it.requestStatus
                )
            )
        },
        onActiveRequestClick = {
            viewModel.handleRequestAction(
                PaymentRequestActionItem.ViewActiveRequest(
                    it.data
                )
            )
        },
        onManageClick = { viewModel.handleRequestAction(PaymentRequestActionItem.ManageRequests) },
        onBalanceAlertClick = onBalanceAlertClickForVm
    )
}

/**
 * Every parameter has a default, so the previews can call this with no arguments, which leaves
 * both lists null and every tap a no-op.
 */
@Composable
fun PaymentRequestGroupScreenContent(
    onBack: () -> Unit = {},
    requestableBalances: List<PaymentRequestBalanceRowData>? = null,
    paymentRequestsForGroup: List<PaymentRequestActiveRowData>? = null,
    onRequestableBalanceClick: (PaymentRequestBalanceRowData) -> Unit = {},
    onActiveRequestClick: (PaymentRequestActiveRowData) -> Unit = {},
    onManageClick: () -> Unit = {},
    onBalanceAlertClick: (PaymentRequestBalanceRowData) -> Unit = {}
) {
    // The scroll position is remembered across recompositions, so list updates do not jump back to
    // the top.
    val listState = rememberLazyListState()

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorBackground)
    ) {
        Column(Modifier.fillMaxSize()) {
            PaymentRequestGroupHeader(onBack)
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The description, divider and "available balance" title are always the first
                // three items, whatever the data.
                item {
                    Text(
                        stringResource(R.string.payment_request_group_description),
                        color = getColor(R.attr.textColorSecondary),
                        style = overline
                    )
                }
                item { Divider(color = getColor(R.attr.colorDivider)) }
                item {
                    Text(
                        stringResource(R.string.available_balance),
                        color = getColor(R.attr.colorOnBackground),
                        style = subtitle2
                    )
                }
                // A null or empty balance list shows a single ProgressBarWithIcon row instead of
                // balances, so an empty result looks the same as data that has not arrived yet.
                if (requestableBalances.isNullOrEmpty()) {
                    item {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                        ) {
                            ProgressBarWithIcon(R.drawable.ic_chevron_right)
                        }
                    }
                } else {
                    // Each balance becomes its own item in list order, and availableToRequest
                    // chooses the row type and the tap route. For example, balances [A true, B
                    // false] give an eligible row for A that calls onRequestableBalanceClick and
                    // an ineligible row for B that calls onBalanceAlertClick.
                    requestableBalances.forEach { balance ->
                        if (balance.availableToRequest) {
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    PaymentRequestEligibleBalanceRow(
                                        requesteeName = balance.name,
                                        amountOwed = balance.amountOwedAsString
                                    ) {
                                        onRequestableBalanceClick(
                                            balance
                                        )
                                    }
                                }
                            }
                        } else {
                            item {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    PaymentRequestIneligibleBalanceRow(
                                        requesteeName = balance.name,
                                        amountOwed = balance.amountOwedAsString
                                    ) {
                                        onBalanceAlertClick(
                                            balance
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The "already requested" heading and its two dividers appear only when there is
                // at least one active request, so a null or empty list adds none of them.
                if (!paymentRequestsForGroup.isNullOrEmpty()) {
                    item { Divider(color = getColor(R.attr.colorDivider)) }
                    item {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 48.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                stringResource(R.string.already_requested),
                                color = getColor(R.attr.colorOnBackground),
                                style = subtitle2
                            )
                            Text(
                                stringResource(R.string.manage),
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { onManageClick() },
                                color = getColor(R.attr.colorPrimary),
                                style = subtitle2
                            )
                        }
                    }
                    item { Divider(color = getColor(R.attr.colorDivider)) }
                }
                // A null list skips this loop through the safe call, and an empty list adds no
                // items; each request row forwards its own data on tap.
                paymentRequestsForGroup?.forEach { request ->
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // requestedToday is passed through to the row along with the name and
                            // amount string.
                            PaymentRequestActiveRow(
                                requesteeName = request.name,
                                amountOwed = request.amountOwedAsString,
                                requestedToday = request.requestedToday
                            ) { onActiveRequestClick(request) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the top bar as a Row containing the back button, a fixed gap and the title.
 */
@Composable
fun PaymentRequestGroupHeader(onBack: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = getColor(R.attr.colorBackground),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back icon calls onBack directly; the header has no other click handling.
            IconButton(onClick = onBack, modifier = Modifier.size(24.dp)) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            // The gap is fixed at 32dp, and the title's weight(1f) then takes all the remaining
            // width.
            Spacer(Modifier.width(32.dp))
            Text(
                stringResource(R.string.request_payment),
                modifier = Modifier.weight(1f),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = headline6
            )
        }
    }
}

/**
 * Renders the header on its own with an empty back handler.
 */
@Preview(showBackground = true)
@Composable
fun PaymentRequestGroupScreenHeaderPreview() {
    PaymentRequestGroupHeader {}
}

@Preview(showBackground = true)
@Composable
fun PaymentRequestGroupScreenEmptyPreview() {
    // With the defaults, this preview shows the fixed top items and the progress row, with no
    // "already requested" section.
    PaymentRequestGroupScreenContent()
}

/**
 * Repeats the empty content preview in night mode to check how the theme attributes resolve in the
 * dark theme.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PaymentRequestGroupScreenEmptyDarkPreview() {
    PaymentRequestGroupScreenContent()
}
