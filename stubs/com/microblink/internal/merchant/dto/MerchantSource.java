// Stand-in for the BlinkReceipt SDK's MerchantSource: how a merchant was found.
package com.microblink.internal.merchant.dto;

public enum MerchantSource {
    UNKNOWN, PHONE, CSV, ABN, RAW_TEXT_RETAILER, PRODUCT_LOOKUP_MERCHANT, LOGO, LONG_TAIL_MERCHANT_LOOKUP, FUEL
}
