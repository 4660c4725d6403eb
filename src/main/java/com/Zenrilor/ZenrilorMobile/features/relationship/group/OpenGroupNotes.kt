package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.GroupNotesNavigationKey

import dev.enro.core.push

import kotlinx.coroutines.delay

/**
 * Waits 300 ms, then opens the notes screen for the current group, which must be non-null.
 */
suspend fun GroupScreenFragment.openGroupNotes() {
    delay(300)
    navigation.push(GroupNotesNavigationKey(group!!.groupId.toLong()))
}
