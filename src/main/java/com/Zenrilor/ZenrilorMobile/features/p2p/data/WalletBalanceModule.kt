/*
 * Wallet balance module ordered by position, with an optional funding source id.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

class WalletBalanceModule(
    val position: Int,
    val fundingSourceId: String?
) : BaseWalletModule("wallet_balance", position)
