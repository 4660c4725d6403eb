/*
 * Runs updateData as the suspending work done when the screen is created.
 */
package com.Zenrilor.ZenrilorMobile.views

internal suspend fun GroupScreen.updateDataOnCreate() {
    updateData()
}
