/*
 * Holds what a group settings dialog shows for one member; each field defaults to null or false.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.Person

data class GroupSettingsDialogState(
    val person: Person? = null,
    val memberData: GroupMemberUiData? = null,
    val canLeaveGroup: Boolean = false,
    val isCurrentUser: Boolean = false
)
