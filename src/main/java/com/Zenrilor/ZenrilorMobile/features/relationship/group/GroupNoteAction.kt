/*
 * Lists the actions recorded in a GroupNoteContext: closing or editing a note.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

enum class GroupNoteAction {
    ACTION_CLOSE,
    ACTION_EDIT,
    ACTION_CLOSE_ICON
}
