/*
 * Parcelable login challenge option, available unless told otherwise, so option lists can travel
 * inside navigation keys.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginChallengeData(
    val type: String,
    val id: String,
    val hint: String,
    val isAvailable: Boolean = true
) : Parcelable
