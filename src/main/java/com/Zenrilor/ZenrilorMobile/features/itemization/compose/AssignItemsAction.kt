/*
 * Closed set of user intents for the item-assignment screen. Only ToggleItemSelection carries
 * data: the id of the item to flip.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

sealed class AssignItemsAction {
    data class ToggleItemSelection(val itemId: String) : AssignItemsAction()
    data object SelectAll : AssignItemsAction()
    data object DeselectAll : AssignItemsAction()
    data object AssignItemsToCurrentPerson : AssignItemsAction()
    data object SkipCurrentPerson : AssignItemsAction()
    data object NavigateBack : AssignItemsAction()
}
