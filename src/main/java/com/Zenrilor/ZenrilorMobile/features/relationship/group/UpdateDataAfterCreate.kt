/*
 * Refreshes the group screen's data after creation by delegating to updateData.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

internal fun GroupScreen.updateDataAfterCreate() {
    updateData()
}
