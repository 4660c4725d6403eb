/*
 * Parcelable pair of a person's name and their email or phone.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddedPersonData(
    val name: String,
    val emailOrPhone: String
): Parcelable
