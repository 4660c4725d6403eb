/*
 * Holds optional address parts and joins them into one line in the order street, city, state, zip
 * code, country, with a space between each.
 */
package com.microblink.internal.merchant.dto

data class MerchantAddress(val street: String? = null,
                           val city: String? = null,
                           val state: String? = null,
                           val zipCode: String? = null,
                           val country: String? = null) {
    fun toFormattedAddress(): String {
        val addressBuilder = StringBuilder()
        street?.let { addressBuilder.append(it) }
        // Separators are appended even when a part is null, so only city "Split" gives " Split
        // ", with one leading and three trailing spaces.
        addressBuilder.append(" ")
        city?.let { addressBuilder.append(it) }
        addressBuilder.append(" ")
        state?.let { addressBuilder.append(it) }
        addressBuilder.append(" ")
        zipCode?.let { addressBuilder.append(it) }
        addressBuilder.append(" ")
        country?.let { addressBuilder.append(it) }

        return addressBuilder.toString()
    }
}
