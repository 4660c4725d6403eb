/*
 * Text helpers for itemized bills: initials for assigned people, currency strings with an optional
 * negative prefix, person-id extraction and lookup of an item's assignees. toNotes walks the
 * bill's items, finds each item's assignee names by scanning the person-to-item-ids map, then
 * appends subtotal, adjustment and grand total lines to build plain-text notes. Because
 * assignments are keyed by person id, finding an item's people means checking every entry.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemAssignment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.capitalize
import java.math.BigDecimal

fun List<Person>.assignedPersonsText(overflowLimit: Int): String {
    // An overflowLimit of 0 turns truncation off. The first overflowLimit people are taken in list
    // order before sorting, so five people with a limit of 3 give something like "AB, CD, EF +2".
    return if (overflowLimit != 0 && size > overflowLimit) {
        val persons = subList(0, overflowLimit).sorted()
            .joinToString(", ") { "${it.firstName.first()}${it.lastName?.firstOrNull() ?: ""}" }
        "$persons +${size - overflowLimit}"
    } else {
        sorted().joinToString(", ") { "${it.firstName.first()}${it.lastName?.firstOrNull() ?: ""}" }
    }
}

fun formatCurrency(amount: BigDecimal, currencyCode: String, appendNegative: Boolean = false): String {
    // The " - " prefix is added only when the amount is below zero and appendNegative is true.
    val currency = if (amount < BigDecimal.ZERO && appendNegative)
        " - " + UIUtilities.currencyDisplayString(amount, currencyCode)
    else UIUtilities.currencyDisplayString(amount, currencyCode)
    return currency
}

// Sorted, non-blank full names of the people assigned to an item
private fun getAssigneeNamesForItem(
    itemId: String,
    assignments: Map<Long, List<String>>,
    people: List<Person>
): List<String> {
    val personMap = people.associateBy { it.id }
    // Keeps the ids of everyone whose item list contains this item.
    val assignedPersonIds = assignments.filter { (_, itemIds) -> itemId in itemIds }.keys

    // Ids with no matching person are dropped, and so are blank names.
    return assignedPersonIds
        .mapNotNull { personId -> personMap[personId]?.fullName }
        .filter { it.isNotBlank() }
        .sorted()
}

fun List<Person>.getPeopleIds(): ArrayList<Long> {
    val peopleIds = ArrayList<Long>()
    this.forEach { person ->
        peopleIds.add(person.id)
    }
    return peopleIds
}

fun List<ItemAssignment>.personsForItem(itemId: String): List<Person> {
    return find { it.itemId == itemId }?.assignedPersons ?: emptyList()
}

fun BillPresentationState.toNotes(
    formatCurrency: (BigDecimal, String) -> String,
    assignments: Map<Long, List<String>> = emptyMap(),
    people: List<Person> = emptyList()
): String {
    val stringBuilder = StringBuilder()
    this.items.forEach { item ->
        val price = formatCurrency(item.price, this.currencyCode)
        val assignees = getAssigneeNamesForItem(item.id, assignments, people)
        // Parentheses appear only when at least one name was found.
        val assigneesText = if (assignees.isNotEmpty()) " (${assignees.joinToString(", ")})" else ""
        stringBuilder.append("${item.name.capitalize()} $price$assigneesText")
        stringBuilder.appendLine()
    }

    // A blank line separates item lines from the totals only when there are items.
    if (this.items.isNotEmpty()) {
        stringBuilder.appendLine()
    }

    stringBuilder.append("Subtotal ${formatCurrency(this.summary.subtotal, this.currencyCode)}")
    stringBuilder.appendLine()
    this.summary.adjustments.forEach { adjustment ->
        val adjText = formatCurrency(adjustment.amount, this.currencyCode)
        stringBuilder.append("${adjustment.description.capitalize() } $adjText")
        stringBuilder.appendLine()
    }
    stringBuilder.append("Grand total ${formatCurrency(this.summary.grandTotal, this.currencyCode)}")
    stringBuilder.appendLine()
    // trimEnd drops the newline left after the grand total line.
    return stringBuilder.toString().trimEnd()
}
