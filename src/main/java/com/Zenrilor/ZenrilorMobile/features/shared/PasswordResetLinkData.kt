package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/// Password reset link data: user id, name, email, phone and avatar.
@Parcelize
data class PasswordResetLinkData(
    val name: String? = null,
    val id: Long,
    val email: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
) : Parcelable
