/*
 * Looks up a merchant by its match name through LegacyMerchantManager and wraps it as a
 * CSVMerchant, together with its fuel banner id and fuel name.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.LegacyMerchantManager
import com.microblink.internal.merchant.dto.Merchant

class CsvMerchantResolver(
    private val merchantMatchName: String,
    private val legacyMerchantManager: LegacyMerchantManager = LegacyMerchantManager.getInstance(),
) : MerchantResolver<Merchant.CSVMerchant?> {
    override fun resolveMerchant(): Merchant.CSVMerchant? {
        // Gives null when the manager finds nothing for the name or when the found result has no
        // name.
        return legacyMerchantManager.merchantResult(merchantMatchName)?.run {
            if (name != null) {
                Merchant.CSVMerchant(
                    name!!,
                    bannerId,
                    merchantMatchBannerIdIfFuel,
                    merchantMatchNameIfFuel
                )
            } else {
                null
            }
        }
    }
}
