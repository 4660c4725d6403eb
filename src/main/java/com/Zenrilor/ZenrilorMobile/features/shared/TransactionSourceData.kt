/*
 * Parcelable description of one banking product and its uuid, carried by each split navigation
 * key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * The split setting and status default to null, so callers may leave them out.
 */
@Parcelize
data class TransactionSourceData(
    val product: BankingProduct,
    val uuid: String,
    val currentSplitSetting: TransactionSourceSplitType? = null,
    val status: String? = null
) : Parcelable
