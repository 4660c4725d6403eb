/*
 * Navigation key for presenting a screen about one transaction source and its wallet card
 * relationship; the presented screen hands back a CardMenuActionItem as its result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every property, including the relationship data,
 * must itself be parcelable.
 */
@Parcelize
data class TransactionSourceAdjustAutoSplitNavigationKey(
    val transactionSourceData: TransactionSourceData,
    val walletCardAccountRelationshipData: WalletCardAccountRelationshipData
) : NavigationKey.SupportsPresent.WithResult<CardMenuActionItem>
