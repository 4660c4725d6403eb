/*
 * Builds a TaxIdMerchant from a lookup result's name, state and zip, or returns null when the
 * result has no name.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.TaxIdMerchant

class TaxIdMerchantMapper : Mapper<TaxIdMerchant, MerchantResult>{
    override fun transform(source: MerchantResult): TaxIdMerchant? {
        return source.name?.let { TaxIdMerchant(source.name!!, source.state, source.zip) }
    }
}
