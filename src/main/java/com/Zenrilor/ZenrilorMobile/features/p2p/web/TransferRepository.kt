/*
 * Declares the two suspending calls that both the deposit and withdrawal repositories implement,
 * so callers can drive either flow through this single type.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.web

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import java.math.BigDecimal

interface TransferRepository {
    suspend fun initiateTransfer(walletId: String, params: Map<String, Any>): ModernCoreApi.ApiResponse

    suspend fun loadFundingSourceOptions(
            fundingSourceId: String,
            amount: BigDecimal,
            currencyCode: String,
    ): ModernCoreApi.ApiResponse
}
