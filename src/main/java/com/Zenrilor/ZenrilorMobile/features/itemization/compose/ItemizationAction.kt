/*
 * Defines the closed set of user actions for bill itemization, each carrying only the raw input it
 * needs, so a when over ItemizationAction can cover every case without an else branch.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustmentAction

/**
 * User actions while itemizing a bill
 */
sealed class ItemizationAction {
    data class ToggleAddItem(val isAdding: Boolean) : ItemizationAction()
    /**
     * Price comes in as unparsed text, so turning it into a number is left to whatever handles
     * this action.
     */
    data class AddItem(val name: String, val price: String) : ItemizationAction()
    data class UpdateItem(val itemId: String, val name: String, val price: String) : ItemizationAction()
    data class DeleteItem(val itemId: String) : ItemizationAction()
    data class ToggleAddAdjustment(val isAdding: Boolean) : ItemizationAction()
    data class AddAdjustment(val description: String, val amount: String, val adjustmentAction: BillAdjustmentAction) : ItemizationAction()
    /**
     * Has no adjustment id, and newAdjustmentAction is null whenever the caller omits it.
     */
    data class UpdateAdjustment(val description: String, val amount: String, val newAdjustmentAction: BillAdjustmentAction? = null) : ItemizationAction()
    /**
     * Has no payload, unlike DeleteItem, which names its target by itemId.
     */
    data object DeleteAdjustment : ItemizationAction()
    data class TrackEvent(val event: String) : ItemizationAction()
    data class StartEditingItem(val itemId: String) : ItemizationAction()
    data object CancelEditing : ItemizationAction()
    data class StartEditingAdjustment(val adjustmentId: String) : ItemizationAction()
    data object CancelEditingAdjustment : ItemizationAction()
    data object CompleteItemization : ItemizationAction()
}
