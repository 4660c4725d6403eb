/*
 * Carries a challenge option's type, id, hint and optional sent time, made Parcelable by
 * @Parcelize.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthChallengeOption (
        var type: String,
        var id: String,
        var hint: String,
        var sent_at: java.util.Date?
) : Parcelable
