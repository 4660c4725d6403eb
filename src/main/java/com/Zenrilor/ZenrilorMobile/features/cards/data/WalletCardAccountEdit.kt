/*
 * Pairs a wallet card account with its top-up funding sources, read from JSON via Jackson property
 * names.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so both property types must themselves be parcelable.
 */
@Parcelize
data class WalletCardAccountEdit(
    @JsonProperty("top_up_funding_sources")
    val fundingSources: ArrayList<TopUpFundingSource>,
    @JsonProperty("wallet_card_account")
    val walletCardAccount: WalletCardAccount
): Parcelable
