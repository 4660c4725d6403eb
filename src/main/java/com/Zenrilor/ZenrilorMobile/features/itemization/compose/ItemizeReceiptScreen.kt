package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.runtime.Composable
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel
import java.math.BigDecimal

/**
 * Compose screen for itemizing a receipt, delegating to [ItemizationFlowScreen].
 *
 * [onSubmit] and [onBack] default to no-op.
 */
@Composable
fun ItemizeReceiptScreen(
        itemizationViewModel: ItemizationViewModel,
        formatCurrency: (BigDecimal, Boolean) -> String,
        onSubmit: (Map<String, List<String>>) -> Unit = {},
        onBack: () -> Unit = {},
) {
    // All four arguments are forwarded unchanged, so this wrapper adds no state or behaviour
    // beyond the no-op defaults.
    ItemizationFlowScreen(
            itemizationViewModel = itemizationViewModel,
            formatCurrency = formatCurrency,
            onItemsChanged = onSubmit,
            onDismiss = onBack,
    )
}
