/*
 * Links one item id to its assigned people, empty by default.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.data.Person

data class ItemAssignment(
    val itemId: String,
    val assignedPersons: List<Person> = emptyList()
)
