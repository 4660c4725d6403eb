/*
 * Immutable snapshot of the screen: whose turn it is, every item, the existing assignments and the
 * ids currently ticked.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem

/**
 * By default this is position 0 of one person, with nothing selected.
 */
data class AssignItemsState(
    val currentPerson: Person,
    val items: List<BillItem>,
    val assignments: List<ItemAssignment>,
    val selectedItemIds: List<String> = emptyList(),
    val currentPersonIndex: Int = 0,
    val totalPeople: Int = 1
)
