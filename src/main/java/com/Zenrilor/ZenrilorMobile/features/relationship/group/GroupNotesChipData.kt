/*
 * Whether to show a group's notes chip, with an optional cleaned note text.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

data class GroupNotesChipData(
    val showNotesChip: Boolean,
    val cleanedNote: String? = null
)
