/*
 * Push key for the request-code screen; Parcelize writes its ArrayList of challenge options
 * together with the login attempt id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginChallengeRequestCodeScreenNavigationKey(
    val challengeOptions: ArrayList<LoginChallengeData>,
    val loginAttemptId: String
) : NavigationKey.SupportsPush, Parcelable
