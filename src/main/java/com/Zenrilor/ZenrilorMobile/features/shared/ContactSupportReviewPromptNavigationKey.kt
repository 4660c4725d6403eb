/*
 * Parcelable Enro key that is presented rather than pushed, carrying the balance entity type,
 * relationship id and the name of the originating screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactSupportReviewPromptNavigationKey(
    val balanceEntityType: BalanceEntityType,
    val relationshipId: Long,
    val fromScreen: String
) : NavigationKey.SupportsPresent
