/*
 * Resolves a merchant from combined raw receipt text by running the raw-text retailer lookup and
 * copying its name, banner ID and confidence into a text-based merchant.
 */
package com.microblink.internal.merchant.resolvers

import android.content.Context
import com.microblink.internal.RawTextRetailerCallable
import com.microblink.internal.merchant.dto.Merchant

internal class TextBasedLookupMerchantResolver(
    private val combineRawType: String,
    private val context: Context
): MerchantResolver<Merchant.RawTextBasedLookup?> {
    override fun resolveMerchant(): Merchant.RawTextBasedLookup? {
        val rawRetailerCallable  = RawTextRetailerCallable(context, combineRawType).call()
        // If no retailer is found the result is null; a retailer with a null name gets an empty
        // name.
        return rawRetailerCallable?.run {
            Merchant.RawTextBasedLookup(
                name = this.name ?: "",
                bannerId = this.bannerId,
                confidence = this.confidence
            )
        }
    }
}
