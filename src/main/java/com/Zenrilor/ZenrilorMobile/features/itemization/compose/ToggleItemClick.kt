/*
 * Zero-argument click handler bound to one item. Each call sends ToggleItemSelection carrying that
 * item's id.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem

internal class ToggleItemClick(
    private val onAction: (AssignItemsAction) -> Unit,
    private val item: BillItem
) : () -> Unit {
    override fun invoke() { onAction(AssignItemsAction.ToggleItemSelection(item.id)) }
}
