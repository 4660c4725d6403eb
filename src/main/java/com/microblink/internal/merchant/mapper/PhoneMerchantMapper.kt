/*
 * Turns a phone-based store lookup result into a PhoneMerchant. It copies the store, place and
 * channel fields, and groups street, city, state, zip and country into a MerchantAddress.
 */
package com.microblink.internal.merchant.mapper

import com.microblink.core.internal.Mapper
import com.microblink.internal.merchant.MerchantDetection
import com.microblink.internal.merchant.MerchantResult
import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.dto.MerchantAddress

class PhoneMerchantMapper : Mapper<PhoneMerchant, MerchantDetection> {
    /**
     * Yields null when the detection carries no merchantResult, so the caller gets no phone vote.
     */
    override fun transform(source: MerchantDetection): PhoneMerchant? = source.merchantResult?.let { mapMerchant(it) }

    /**
     * A null name becomes an empty string, and the address object is built even when all its parts
     * are null. As a result, a PhoneMerchant is always produced from a present result.
     */
    private fun mapMerchant(merchantResult: MerchantResult): PhoneMerchant = PhoneMerchant(
        name = merchantResult.name ?: "",
        bannerId = merchantResult.bannerId,
        channel = merchantResult.channel,
        channelConfidence = merchantResult.channelConfidence,
        storeNumber = merchantResult.storeNumber,
        address = MerchantAddress(
            street = merchantResult.street,
            city = merchantResult.city,
            state = merchantResult.state,
            zipCode = merchantResult.zip,
            country = merchantResult.country,
        ),
        mallName = merchantResult.mallName,
        yelpId = merchantResult.yelpId,
        googleVicinity = merchantResult.googleVicinity,
        googlePlaceId = merchantResult.googlePlaceId,
        googleFormattedAddress = merchantResult.googleFormattedAddress
    )
}
