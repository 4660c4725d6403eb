package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNoteContext
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupNoteData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the group notes overlay.
 *
 * Parameters:
 * @property noteData [GroupNoteData] the note data to show.
 *
 * Result:
 * [GroupNoteContext]
 */
@Parcelize
data class GroupNotesOverLayNavigationKey(val noteData: GroupNoteData) :
    NavigationKey.SupportsPresent.WithResult<GroupNoteContext>
