/*
 * Models merchant candidates as a sealed hierarchy, so a when over Merchant can cover each kind
 * exhaustively. Every subclass except MatchTypeWinner passes a fixed MerchantSource to the base
 * constructor, so a candidate's type sets its source and the caller cannot choose it.
 * TaxIdMerchant and LongTailMerchant pass no bannerId, so their bannerId is always
 * INVALID_BANNER_ID. MatchTypeWinner takes the source as a parameter and carries the combined
 * fields of the other subclasses: phone place data, CSV fuel match fields, tax-id state and zip
 * code, and a confidence. It also holds sourceCollection, a list of MerchantSource values that
 * defaults to empty. All subclasses are data classes, so they compare by value and can be copied
 * with changed fields.
 */
package com.microblink.internal.merchant.dto

/**
 * A discriminated union of all merchant data.
 */
sealed class Merchant(
    open val name: String,
    open val bannerId: Int = INVALID_BANNER_ID,
    open val source: MerchantSource,
) {

    /**
     * Resolved merchant from the phone.
     */
    data class PhoneMerchant(
        override val name: String,
        override val bannerId: Int = INVALID_BANNER_ID,
        val channel: String? = null,
        val channelConfidence: Float = 0f,
        val storeNumber: Int? = null,
        val address: MerchantAddress? = null,
        val mallName: String? = null,
        val yelpId: String? = null,
        val googleVicinity: String? = null,
        val googlePlaceId: String? = null,
        val googleFormattedAddress: String? = null,
    ) : Merchant(name, bannerId, source = MerchantSource.PHONE)

    /**
     * INVALID_BANNER_ID (-1) is the default bannerId in the base constructor and in every subclass
     * that accepts one. A merchant built without a banner therefore reports -1, so a missing
     * banner is expressed as this value rather than as null or zero. MatchTypeWinner's
     * merchantMatchBannerIdFuel also defaults to -1, written as a literal rather than through this
     * constant.
     */
    companion object {

        /**
         * Constant which signifies that the merchant bannerId is invalid.
         */
        const val INVALID_BANNER_ID = -1
    }

    /**
     * Resolved merchant from the CSV source.
     */
    data class CSVMerchant(
        override val name: String,
        override val bannerId: Int = INVALID_BANNER_ID,
        val merchantMatchBannerIdFuel: Int? = null,
        val merchantMatchNameIfFuel: String? = null,
    ) : Merchant(name, bannerId, source = MerchantSource.CSV)

    /**
     * Resolved merchant from a tax id (ABN).
     */
    data class TaxIdMerchant(
        override val name: String,
        val state: String? = null,
        val zipCode: String? = null,
    ) : Merchant(name, source = MerchantSource.ABN)

    /**
     * Lookup merchant, from raw text.
     */
    data class RawTextBasedLookup(
        override val name: String,
        override val bannerId: Int = INVALID_BANNER_ID,
        val confidence: Float = 0f,
    ) : Merchant(name, bannerId, source = MerchantSource.RAW_TEXT_RETAILER)

    /**
     * Lookup merchant, from products.
     */
    data class ProductLookupMerchant(
        override val name: String,
        override val bannerId: Int = INVALID_BANNER_ID,
        val confidence: Float = 0f,
    ) : Merchant(name, bannerId, source = MerchantSource.PRODUCT_LOOKUP_MERCHANT)

    /**
     * Logo detection merchant.
     */
    data class LogoMerchant(
        override val name: String,
        val channel: String? = null,
        override val bannerId: Int = INVALID_BANNER_ID,
        val confidence: Float? = null,
    ) : Merchant(name, bannerId, source = MerchantSource.LOGO)

    /**
     * Long-tail merchant lookup merchant.
     */
    data class LongTailMerchant(
        override val name: String,
    ) : Merchant(name, source = MerchantSource.LONG_TAIL_MERCHANT_LOOKUP)

    /**
     * Merchant after all sources have been considered, and winner has been chosen.
     */
    data class MatchTypeWinner(
        override val name: String,
        override val bannerId: Int = INVALID_BANNER_ID,
        override val source: MerchantSource,
        val merchantMatchBannerIdFuel: Int = -1,
        val merchantMatchNameIfFuel: String? = null,
        val channel: String? = null,
        val channelConfidence: Float = 0f,
        val storeNumber: Int? = null,
        val address: MerchantAddress? = null,
        val mallName: String? = null,
        val yelpId: String? = null,
        val googleVicinity: String? = null,
        val googlePlaceId: String? = null,
        val googleFormattedAddress: String? = null,
        val state: String? = null,
        val zipCode: String? = null,
        val confidence: Float = 0f,
        val sourceCollection: List<MerchantSource> = emptyList(),
    ) : Merchant(name, bannerId, source = source)
}
