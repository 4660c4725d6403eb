/*
 * Pushable key carrying the challenge contact data and attempt id; both must be parcelable for
 * @Parcelize.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginChallengeCodeEntryNavigationKey(
  val contactInfo: LoginChallengeData,
  val loginAttemptId: String,
) : NavigationKey.SupportsPush
