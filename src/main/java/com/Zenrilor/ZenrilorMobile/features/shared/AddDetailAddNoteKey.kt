/*
 * Parcelable key that passes the current AddDetailAddNoteResult in and gets an
 * AddDetailAddNoteResult back; showMemo defaults to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class AddDetailAddNoteKey(val currentValue: AddDetailAddNoteResult, val showMemo: Boolean = false): NavigationKey.SupportsPush.WithResult<AddDetailAddNoteResult>, Parcelable
