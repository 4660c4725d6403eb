/*
 * Builds one fixed AssignItemsState from hand-made people, items and assignments, so a composable
 * preview can render without live data.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import java.math.BigDecimal

/**
 * Fake data for previewing the AssignItemsScreen in Android Studio.
 */
object AssignItemsPreviewData {

    val samplePerson = Person(1L).apply {
        this.firstName = "John"; this.lastName = "Doe"
    }

    val sampleItems = listOf(
        BillItem(id = "1", name = "🍕 Margherita Pizza (Large)", price = BigDecimal("22.00")),
        BillItem(id = "2", name = "🥤 Coca Cola (2L)", price = BigDecimal("3.50")),
        BillItem(id = "3", name = "🍟 Truffle Fries", price = BigDecimal("12.50"))
    )

    /**
     * Must stay declared above sampleAssignments. Object properties initialise in order, so
     * indexing this list earlier would hit an unset value.
     */
    val samplePeople = listOf(
        Person(1L).apply { firstName = "Alice"; lastName = "Brown" },
        Person(2L).apply { firstName = "Bob"; lastName = "Smith" },
        Person(3L).apply { firstName = "Charlie"; lastName = "Johnson" }
    )

    /**
     * Item "1" is shared by two people, item "2" has one person and item "3" has none, so all
     * three assignment cases appear.
     */
    val sampleAssignments = listOf(
        ItemAssignment(itemId = "1", assignedPersons = listOf(samplePeople[0], samplePeople[1])),
        ItemAssignment(itemId = "2", assignedPersons = listOf(samplePeople[2]))
    )

    /**
     * Selecting "1" and "3" shows one already-assigned item and one unassigned item ticked
     * together.
     */
    val sampleState = AssignItemsState(
        currentPerson = samplePerson,
        items = sampleItems,
        assignments = sampleAssignments,
        selectedItemIds = listOf("1", "3"),
        currentPersonIndex = 0,
        totalPeople = 3
    )
}
