/*
 * Parcelable holder for an optional note and an optional memo.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddDetailAddNoteResult(val note: String?, val memo: String?) : Parcelable
