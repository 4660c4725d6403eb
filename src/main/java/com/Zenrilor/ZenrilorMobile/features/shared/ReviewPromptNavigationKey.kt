package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the Review Prompt destination.
 *
 * @property balanceEntityType The type of balance entity
 * @property relationshipId The relationship ID
 * @property fromScreen String identifier for the source screen
 */
@Parcelize
data class ReviewPromptNavigationKey(
  val balanceEntityType: BalanceEntityType,
  val relationshipId: Long,
  val fromScreen: String
) : NavigationKey.SupportsPresent
