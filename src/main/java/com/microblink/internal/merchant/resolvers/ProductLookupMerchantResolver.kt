/*
 * Picks a merchant from the OCR-read products. It sends the product list to the product-merchant
 * lookup repository. Among the returned candidates that have a banner name, it keeps the one with
 * the highest squared probability that reaches the threshold, and returns null otherwise.
 */
package com.microblink.internal.merchant.resolvers

import com.microblink.core.Timberland
import com.microblink.core.internal.CollectionUtils
import com.microblink.internal.OcrProduct
import com.microblink.internal.merchant.dto.Merchant
import com.microblink.internal.services.productmerchant.ProductMerchantLookupRepository

internal class ProductLookupMerchantResolver(
    private val products: List<OcrProduct>,
    private val productMerchantLookupRepository: ProductMerchantLookupRepository = ProductMerchantLookupRepository(),
) : MerchantResolver<Merchant.ProductLookupMerchant?> {
    override fun resolveMerchant(): Merchant.ProductLookupMerchant? {
        var winningMerchant: Merchant.ProductLookupMerchant? = null
        // A null or empty product list skips the lookup and returns null.
        if (!CollectionUtils.isNullOrEmpty(products)) {
            Timberland.d("merchant detector: detect merchant using ocr products")
            val productMerchantResponse = productMerchantLookupRepository.executeProductMerchantLookup(products)
            val results = productMerchantResponse?.results()
            if (results != null) {
                // picks the named merchant with the highest squared probability at or above the threshold
                var bestScore = 0f
                for (productMerchant in results.productMerchant()!!) {
                    // Squaring raises the bar: a probability of 0.90 scores 0.81 and passes, while
                    // 0.89 scores about 0.792 and fails.
                    val score = productMerchant.probability() * productMerchant.probability()
                    val merchantName = productMerchant.bannerName()
                    // On a tie the strict comparison keeps the earlier candidate; the merchant
                    // stores the raw probability, not the squared score.
                    if (merchantName != null && score >= MERCHANT_CONFIDENCE_THRESHOLD && score > bestScore) {
                        winningMerchant = Merchant.ProductLookupMerchant(
                            merchantName,
                            productMerchant.bannerId(),
                            productMerchant.probability()
                        )
                        bestScore = score
                    }
                }
            }
        }
        return winningMerchant
    }

    companion object {
        /**
         * This threshold is compared with the squared probability, so the raw probability must be
         * about 0.895 or more.
         */
        private const val MERCHANT_CONFIDENCE_THRESHOLD = 0.80f
    }
}
