package com.Zenrilor.ZenrilorMobile.features.relationship.group

/**
 * Refreshes the group screen by calling updateData.
 */
fun GroupScreenFragment.refreshGroupData() {
    updateData()
}
