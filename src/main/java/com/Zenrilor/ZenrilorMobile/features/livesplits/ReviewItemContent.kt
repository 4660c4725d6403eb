/*
 * Builds the row renderer for a lazy list of bill items and deletes rows in two phases. Delete
 * only adds the id to the shared deletingItems set, which hides the row with a 300 ms shrink and
 * fade. A LaunchedEffect then sends DeleteItem and clears the id. Edits go out as
 * ItemizationAction calls.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationAction
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import java.math.BigDecimal
import kotlinx.coroutines.delay

/**
 * Returns a lambda that the lazy list calls per index. Each entry of items must be a BillItem, or
 * the cast throws.
 */
fun ReviewItemContent(
    items: List<Any>,
    uiState: BillPresentationState,
    thisColumn: ColumnScope,
    onAction: (ItemizationAction) -> Unit,
    deletingItems: MutableState<Set<String>>,
    formatCurrency: (amount: BigDecimal, isComputed: Boolean) -> String
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index] as BillItem
    key(item.id, uiState.editingItemId) {
        // The enclosing key on the item id and editingItemId gives the row a new identity whenever
        // the edited item changes.
        thisColumn.AnimatedVisibility(
            visible = !deletingItems.value.contains(item.id),
            exit = shrinkHorizontally(animationSpec = tween(300)) +
                    fadeOut(animationSpec = tween(300)),
        ) {
            val isEditing = uiState.editingItemId == item.id
            // A click closes the add form before editing starts. An update saves the item and then
            // leaves edit mode.
            EditableItem(
                item = item,
                isSelected = isEditing,
                onDelete = {
                    deletingItems.value = deletingItems.value + item.id
                },
                onClick = {
                    onAction(ItemizationAction.ToggleAddItem(false))
                    onAction(ItemizationAction.StartEditingItem(item.id))
                },
                onUpdate = { name, amount ->
                    onAction(ItemizationAction.UpdateItem(item.id, name, amount))
                    onAction(ItemizationAction.CancelEditing)
                },
                formatCurrency = formatCurrency
            )
        }
        // Handle the actual deletion after animation completes
        if (deletingItems.value.contains(item.id)) {
            // Keyed on the item id, so it starts once per deletion rather than on every
            // recomposition.
            LaunchedEffect(item.id) {
                delay(300) // Match the animation duration
                onAction(ItemizationAction.DeleteItem(item.id))
                // Clearing the id keeps the set from holding ids of deleted items.
                deletingItems.value = deletingItems.value - item.id
            }
        }
    }
}
