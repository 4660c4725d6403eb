// Stand-in for the BlinkReceipt SDK's ProductMerchantLookupRepository.
// The vendor's product-to-merchant lookup service, which can't be had here, so no lookup gives an answer (null).
package com.microblink.internal.services.productmerchant

import com.microblink.internal.OcrProduct

class ProductMerchantLookupRepository {
    fun executeProductMerchantLookup(products: List<OcrProduct>): ProductMerchantLookupResponse? = null
}

class ProductMerchantLookupResponse(private val results: ProductMerchantResults?) {
    fun results(): ProductMerchantResults? = results
}

class ProductMerchantResults(private val productMerchant: List<ProductMerchant>?) {
    fun productMerchant(): List<ProductMerchant>? = productMerchant
}

class ProductMerchant(private val bannerName: String?, private val bannerId: Int, private val probability: Float) {
    fun bannerName(): String? = bannerName
    fun bannerId(): Int = bannerId
    fun probability(): Float = probability
}
