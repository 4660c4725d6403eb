/*
 * Builds a WalletBalanceFundingSourceData from JSON, copying the currency code and converting both
 * balances to BigDecimal. Names not handled return false.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class WalletBalanceFundingSourceDataDeserializer :
    BaseJsonDeserializer<WalletBalanceFundingSourceData>(
        WalletBalanceFundingSourceData::class.java
    ) {
    override fun createObject(): WalletBalanceFundingSourceData {
        return WalletBalanceFundingSourceData()
    }

    override fun deserializeAndSetProperty(
        jp: JsonParser?,
        ctx: DeserializationContext?,
        walletBalanceFundingSourceData: WalletBalanceFundingSourceData,
        fieldName: String?
    ): Boolean {
        // Balances arrive as text and go straight to BigDecimal(String), which keeps the exact
        // decimal and its scale: "10.50" stays 10.50 with scale 2. A non-numeric string throws
        // NumberFormatException.
        when (fieldName) {
            "currency_code" -> walletBalanceFundingSourceData.currencyCode = parseString(jp)
            "available_balance" -> walletBalanceFundingSourceData.availableBalance =
                BigDecimal(parseString(jp))

            "pending_balance" -> walletBalanceFundingSourceData.pendingBalance =
                BigDecimal(parseString(jp))

            else -> return false
        }
        return true
    }

}
