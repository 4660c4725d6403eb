/*
 * Renders one bill-item row of the lazy list, chosen by index. It takes the item from its own list
 * and works out from state whether the item is selected and who it is assigned to. It then gives
 * the row a toggle callback that reports ToggleItemSelection through onAction.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.personsForItem
import java.math.BigDecimal

/**
 * Per-item content lambda for [LazyListScope.items].
 */
class ItemRowContent(
    private val items: List<BillItem>,
    private val state: AssignItemsState,
    private val onAction: (AssignItemsAction) -> Unit,
    private val formatCurrency: (BigDecimal) -> String,
    private val scanTheme: ScanTheme
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        // The index comes from the lazy list and must be valid for this items list, which is
        // passed in separately from state.items.
        val item = items[index]
        // This is a linear scan of the ids, so duplicate ids in the list do not change the result.
        val isSelected = state.selectedItemIds.contains(item.id)
        val assigned = state.assignments.personsForItem(item.id)
        AssignableItemRow(
            item = item,
            isSelected = isSelected,
            assignedPersons = assigned,
            onToggleSelection = remember(onAction, item) { ToggleItemClick(onAction, item) },
            formatCurrency = formatCurrency,
            theme = scanTheme
        )
    }
}
