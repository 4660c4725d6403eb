/*
 * Asks the long-tail merchant service to guess a merchant from the match guess, address, city,
 * state, zip and phone. The detected name is wrapped as a LongTailMerchant.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.core.internal.StringUtils
import com.microblink.core.internal.services.LongTailMerchant
import com.microblink.core.internal.services.LongTailMerchantServiceImpl
import com.microblink.internal.merchant.dto.Merchant

class LongTailMerchantResolver(
    private val merchantMatchGuess: String?,
    private val address: String?,
    private val city: String?,
    private val state: String?,
    private val zip: String?,
    private val phone: String?,
) : MerchantResolver<Merchant.LongTailMerchant?> {
    override fun resolveMerchant(): Merchant.LongTailMerchant? {
        // A new service instance is created on each call, and a null response gives null.
        return LongTailMerchantServiceImpl().merchant(
            LongTailMerchant(
                merchantMatchGuess,
                address,
                city,
                state,
                zip,
                phone
            )
        )?.let { response ->
            try {
                // An unsuccessful response, a missing detection or an empty detected name gives
                // null. Any Exception while reading the response is logged and also gives null.
                val merchantDetection = if (response.success()) response.merchantDetection() else null
                val detectedName = merchantDetection?.merchantName()
                if (detectedName != null && !StringUtils.isNullOrEmpty(detectedName)) {
                    Merchant.LongTailMerchant(detectedName)
                } else {
                    null
                }
            } catch (e: Exception) {
                Timberland.e(e)
                null
            }
        }
    }
}
