/*
 * Wraps the chosen AddDetailEditImageAction, which stays null unless one is set.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddDetailEditImageResult(val action: AddDetailEditImageAction? = null) : Parcelable
