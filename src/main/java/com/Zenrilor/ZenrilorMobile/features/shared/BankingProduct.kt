package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so a value can be written into a Parcel and read back.
 */
@Parcelize
enum class BankingProduct : Parcelable {
    TYPE_P2P,
    TRANSACTION_IMPORT,
    WALLET_CARDS;

    companion object {
        /** The wallet cards product under its earlier name. */
        @JvmField
        val TYPE_CARDS = WALLET_CARDS
    }
}
