/*
 * Resolves a merchant by running a store lookup on the phone number, city, state and raw result
 * strings. PhoneMerchantMapper then maps the lookup's detection to a PhoneMerchant.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.internal.merchant.dto.Merchant.PhoneMerchant
import com.microblink.internal.merchant.mapper.PhoneMerchantMapper
import com.microblink.internal.phone.PhoneMatch
import com.microblink.internal.services.lookup.StoreLookupRequest
import com.microblink.internal.services.merchants.MerchantLookupProcess

class PhoneMerchantResolver(
    private val phoneMatch: PhoneMatch?,
    private val rawResults: ArrayList<String>?,
    private val city: String?,
    private val state: String?,
    private val merchantLookupProcess: MerchantLookupProcess,
    private val mapper: PhoneMerchantMapper = PhoneMerchantMapper(),
) : MerchantResolver<PhoneMerchant?> {

    override fun resolveMerchant(): PhoneMerchant? {
        // The lookup runs even when phoneMatch is null, sending a null phone number. The mapper
        // returns null when the detection has no merchant result.
        return merchantLookupProcess.execute(
            StoreLookupRequest()
                .phoneNumber(phoneMatch?.phoneNumber())
                .city(city)
                .state(state)
                .rawResults(rawResults)
        ).let(mapper::transform)
    }
}
