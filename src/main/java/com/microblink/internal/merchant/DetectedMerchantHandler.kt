/*
 * Picks one merchant for a receipt from detected merchants: MerchantVoteTeller groups the entries,
 * WinningMerchantResolver chooses one group, and that group's merchants are mapped to a
 * MatchTypeWinner and handed to FuelMerchantResolver with the receipt. The result is null when no
 * group wins.
 */
package com.microblink.internal.merchant

import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.MatchTypeWinnerMerchantMapper
import com.microblink.internal.merchant.resolvers.FuelMerchantResolver

class DetectedMerchantHandler {

    private fun determineWinningMerchantEntry(
        merchantEntries: List<Merchant>,
    ): Map.Entry<Merchant, List<Merchant>>? {
        // The resolver works on this tally map and returns a group's key with every merchant
        // counted toward it, or null when nothing qualifies.
        val voteTally = MerchantVoteTeller().vote(merchantEntries)
        return WinningMerchantResolver().determineWinningMerchantEntry(voteTally)
    }

    private fun resolveMerchantForFuelPropertiesIfApplicable(
        winningMerchantEntry: Map.Entry<Merchant, List<Merchant>>,
        receipt: Receipt,
    ): Merchant.MatchTypeWinner? {
        // Null votes are dropped, then the whole group is mapped, not only the winning key.
        return winningMerchantEntry.value?.filterNotNull()?.let { tiedMerchants ->
            val winningMerchant = MatchTypeWinnerMerchantMapper().transform(tiedMerchants)
            val legacyMerchantManager = LegacyMerchantManager.getInstance()
            return FuelMerchantResolver(winningMerchant, legacyMerchantManager, receipt).resolveMerchant()
        }
    }

    fun determineWinningMerchant(receipt: Receipt, merchantEntries: List<Merchant>): Merchant.MatchTypeWinner? =
        determineWinningMerchantEntry(merchantEntries)?.let { winningMerchantEntry ->
            resolveMerchantForFuelPropertiesIfApplicable(winningMerchantEntry,receipt)
        }
}
