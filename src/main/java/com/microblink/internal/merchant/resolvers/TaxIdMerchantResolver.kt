/*
 * Resolves a merchant from a tax match by running an ABN lookup on the match's tax ID. The lookup
 * result is then converted into a tax-ID merchant by the mapper.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.internal.Sdk
import com.microblink.internal.merchant.ABNResultMapper
import com.microblink.internal.merchant.TaxMatch
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.merchant.mapper.TaxIdMerchantMapper
import com.microblink.internal.services.abn.ABNLookupRequest
import com.microblink.internal.services.abn.ABNRepository
import com.microblink.internal.services.abn.ABNServiceImpl

internal class TaxIdMerchantResolver(
    private val sdk: Sdk,
    private val taxMatch: TaxMatch,
    private val rawResults: ArrayList<String>,
    private val mapper: TaxIdMerchantMapper = TaxIdMerchantMapper()
) : MerchantResolver<Merchant.TaxIdMerchant?> {
    override fun resolveMerchant(): Merchant.TaxIdMerchant? {
        // A new repository, service and result mapper are built on every call, and the result
        // mapper is given the sdk and the raw result strings.
        val detectedMerchant = ABNRepository(
            ABNServiceImpl(), ABNResultMapper(sdk, rawResults)
        ).executeLookupService(ABNLookupRequest(taxMatch.taxId(),
            "YOUR_API_KEY")
        )

        // This is logged whether or not a merchant was found.
        Timberland.d("merchant detector: store merchant lookup using tax match : Completed")

        // A null detection or merchantResult returns null without calling the mapper.
        return detectedMerchant?.merchantResult?.run(mapper::transform)
    }
}
