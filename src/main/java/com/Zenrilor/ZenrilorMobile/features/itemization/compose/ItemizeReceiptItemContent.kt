/*
 * Renders one receipt row of a lazy list and deletes rows in two phases. The row shows an
 * EditableItem inside AnimatedVisibility, which stays visible until the row's id enters the shared
 * deletingItems set. onDelete only adds the id to that set, which starts the 300 ms
 * shrink-and-fade exit. While the id is in the set, a LaunchedEffect waits the same 300 ms, sends
 * DeleteItem and then removes the id again. Taps and edits are passed on as ItemizationAction
 * calls.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import java.math.BigDecimal
import kotlinx.coroutines.delay

class ItemizeReceiptItemContent(
    val items: List<*>,
    val uiState: BillPresentationState,
    val columnScope: ColumnScope,
    val onAction: (ItemizationAction) -> Unit,
    val deletingItems: MutableState<Set<String>>,
    val formatCurrency: (BigDecimal, Boolean) -> String
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
    ) {
        // Unchecked cast: an item that is not a BillItem makes this line throw.
        val item = items[index] as BillItem
        // Keying on editingItemId as well as the id rebuilds the row's composition state whenever
        // the item being edited changes.
        key(item.id, uiState.editingItemId) {
            // A click closes the add-item form before editing starts, and saving sends UpdateItem
            // and then CancelEditing to leave edit mode.
            columnScope.AnimatedVisibility(
                visible = !deletingItems.value.contains(item.id),
                exit = shrinkHorizontally(animationSpec = tween(300)) +
                    fadeOut(animationSpec = tween(300)),
                content = {
                    EditableItem(
                        item = item,
                        isEditing = uiState.editingItemId == item.id,
                        onDelete = {
                            // Start delete animation
                            deletingItems.value = deletingItems.value + item.id
                        },
                        onClick = {
                            onAction(ItemizationAction.ToggleAddItem(false))
                            onAction(ItemizationAction.StartEditingItem(item.id))
                        },
                        onUpdate = { newName, newPrice ->
                            onAction(
                                ItemizationAction.UpdateItem(
                                    itemId = item.id,
                                    name = newName,
                                    price = newPrice
                                )
                            )
                            onAction(ItemizationAction.CancelEditing)
                        },
                        formatCurrency = formatCurrency
                    )
                }
            )

            // Handle delayed actual deletion
            if (deletingItems.value.contains(item.id)) {
                // Keyed on the id, so the timer starts once per deletion and is not restarted by
                // recompositions while the id stays in the set.
                LaunchedEffect(item.id) {
                    delay(300) // Match the animation duration
                    // Perform the actual deletion and remove from animation tracking
                    onAction(ItemizationAction.DeleteItem(item.id))
                    deletingItems.value = deletingItems.value - item.id
                }
            }
        }
    }
}
