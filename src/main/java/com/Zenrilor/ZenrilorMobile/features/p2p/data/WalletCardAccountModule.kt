/*
 * Wallet card account module ordered by position; every descriptive field, including the new-label
 * flag, is nullable.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

class WalletCardAccountModule(
    val position: Int,
    val walletCardAccountId: String?,
    val title: String?,
    val subtitle: String?,
    val newLabel: Boolean?
) : BaseWalletModule("wallet_card_account", position)
