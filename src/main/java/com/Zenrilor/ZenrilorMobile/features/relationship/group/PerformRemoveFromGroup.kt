/*
 * Removes a person from the group on the server while a loading message is shown, then updates
 * local data to match. Removing the current user deletes the group locally and closes navigation
 * with the result true. Removing anyone else only drops that member locally, and a failure
 * presents an error screen with the exception's message.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import dev.enro.core.closeWithResult
import dev.enro.core.present

suspend fun GroupSettingsViewModel.performRemoveFromGroup(person: Person, personId: Long) {
    showLoading(
        if (person == dataManager.currentUser) {
            stringLoader.getString(R.string.group_settings_leaving_group)
        } else {
            stringLoader.getString(
                R.string._in_progress,
                stringLoader.getString(R.string.removing)
            )
        }
    )
    // Loading is hidden in both branches before any local change or navigation.
    groupSettingsRepository.removeUserFromGroup(groupId, personId).fold(
        onSuccess = {
            hideLoading()
            if (person == dataManager.currentUser) {
                dataManager.deleteGroup(groupId)
                navigation.closeWithResult(true)
            } else {
                dataManager.removeGroupMember(groupId, person)
            }
        },
        onFailure = {
            hideLoading()
            navigation.present(
                ShowErrorNavigationKey(
                    message = it.message
                )
            )
        },
    )
}
