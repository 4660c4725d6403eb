/*
 * Routes the shared transfer calls to the deposit endpoints of ModernCoreApi, passing a new
 * mutable copy of the params map so the caller's map itself is never handed over.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.web

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import java.math.BigDecimal

class DepositRepository(private val modernCoreApi: ModernCoreApi) : TransferRepository {
    override suspend fun initiateTransfer(walletId: String, params: Map<String, Any>): ModernCoreApi.ApiResponse {
        return modernCoreApi.depositAmountToWallet(walletId, params.toMutableMap())
    }

    override suspend fun loadFundingSourceOptions(
            fundingSourceId: String,
            amount: BigDecimal,
            currencyCode: String,
    ): ModernCoreApi.ApiResponse {
        return modernCoreApi.getWalletDepositFundingSourceOptions(
                fundingSourceId,
                amount.toString(),
                currencyCode,
        )
    }
}
