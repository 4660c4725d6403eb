/*
 * Parcelable note for a group: message text, who last edited it, and when.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class GroupNoteData(
    val message: CharSequence,
    val editedBy: String?,
    val updatedAt: Date?
) : Parcelable
