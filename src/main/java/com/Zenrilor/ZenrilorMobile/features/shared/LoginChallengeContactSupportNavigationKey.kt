/*
 * Pushable key holding the attempt id, the contact-info type as plain text, and whether email was
 * offered.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginChallengeContactSupportNavigationKey(
  val loginAttemptId: String,
  val loginAttemptContactInfoType: String,
  val wasOfferedEmailOption: Boolean,
) : NavigationKey.SupportsPush
