/*
 * A phone merchant passes only with an address whose city isn't blank and whose state and zip
 * aren't empty.
 */
package com.microblink.internal.merchant

import com.microblink.internal.merchant.dto.Merchant

fun Merchant.PhoneMerchant.valid(): Boolean {
    address?.apply {
        if (city.isNullOrBlank() ||
            state.isNullOrEmpty() ||
            zipCode.isNullOrEmpty()
        ) return false
    } ?: return false
    return true
}
