/*
 * Parcelable result that pairs an action string with a person id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupSettingsDialogResult(val action: String, val personId: Long) : Parcelable
