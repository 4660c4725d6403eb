/*
 * Pairs an event name with a GroupNoteAction in a Parcelable value that can be put into a Bundle
 * or Intent.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 0)
@Parcelize
data class GroupNoteContext(
    val eventName: String,
    val noteAction: GroupNoteAction,
) : Parcelable
