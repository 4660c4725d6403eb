/*
 * Parcelable Enro key for presenting a screen that receives transaction source data and returns a
 * CardMenuActionItem as its result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionSourceTurnOnAutoSplitNavigationKey(
    val transactionSourceData: TransactionSourceData
) : NavigationKey.SupportsPresent.WithResult<CardMenuActionItem>, Parcelable
