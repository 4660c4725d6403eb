/*
 * Refines a MatchTypeWinner with fuel data from LegacyMerchantManager. It runs one lookup: by the
 * winner's fuel name, or by its banner id when the receipt's products show a fuel type. It then
 * copies the found banner id, name, channel and fuel fields onto a new winner; when no lookup
 * applies or nothing is found, the winner comes back unchanged.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.Receipt
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner
import com.microblink.internal.merchant.utils.log

class FuelMerchantResolver(
    private val matchTypeWinner: MatchTypeWinner,
    private val legacyMerchantManager: LegacyMerchantManager,
    private val receipt: Receipt,
) : MerchantResolver<MatchTypeWinner> {

    override fun resolveMerchant(): MatchTypeWinner {
        with(matchTypeWinner) {
            // The fuel-merchant check runs first, so the product-based banner lookup is tried only
            // when the winner is not already marked as fuel.
            val fuelMerchantResult = when {
                isFuelMerchant() -> {
                    log("Merchant Match Type Winner $this is a Fuel Merchant")
                    legacyMerchantManager.merchantForFuel(name)
                }
                receipt.fuelTypeFoundInProducts() -> {
                    log("Merchant Match Type Winner $this has Fuel Banner Id")
                    legacyMerchantManager.merchantBannerIdForFuel(bannerId)
                }
                else -> {
                    log("Merchant Match Type Winner $this is not a Fuel Merchant")
                    null
                }
            }

            // Only name falls back to the old value; banner id, channel and the fuel fields take
            // the result's values even when those are null.
            return fuelMerchantResult?.let { merchantResult ->
                this.copy(
                    bannerId = merchantResult.bannerId,
                    name = merchantResult.name ?: matchTypeWinner.name,
                    channel = merchantResult.channel,
                    merchantMatchBannerIdFuel = merchantResult.merchantMatchBannerIdIfFuel,
                    merchantMatchNameIfFuel = merchantResult.merchantMatchNameIfFuel,
                )
            } ?: matchTypeWinner
        }
    }

    private fun isFuelMerchant(): Boolean {
        // True only when the fuel banner id differs from -1 and a fuel name is present.
        return matchTypeWinner.merchantMatchBannerIdFuel != -1 && !matchTypeWinner.merchantMatchNameIfFuel.isNullOrEmpty()
    }
}
