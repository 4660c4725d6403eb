/*
 * Updates the friend's name and contact on the settings screen from a people-picker result, and
 * ignores results without added person data.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult

fun updateFriendFromResult(result: SelectPeopleResult, settings: FriendshipSettings) {
    val person = result.addedPersonData

    if (person != null) {
        settings.updateFriend(person.name, person.emailOrPhone)
    }
}
