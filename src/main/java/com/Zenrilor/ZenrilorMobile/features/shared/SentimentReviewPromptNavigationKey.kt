/*
 * Parcelable Enro key for a presented screen, carrying a balance entity type, a relationship ID
 * and the name of the screen it came from.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SentimentReviewPromptNavigationKey(
  val balanceEntityType: BalanceEntityType,
  val relationshipId: Long,
  val fromScreen: String
) : NavigationKey.SupportsPresent
