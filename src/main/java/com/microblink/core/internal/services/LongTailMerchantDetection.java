/*
 * Gson-mapped part of a lookup response that holds the detected merchant name from the JSON key
 * merchant_name. The name may be null, so callers check merchantName() before using it.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class LongTailMerchantDetection {

    @SerializedName(value = "merchant_name")
    private final String merchantName;

    public LongTailMerchantDetection(@Nullable String merchantName) {
        this.merchantName = merchantName;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    @Override
    @NonNull
    public String toString() {
        return "LongTailMerchantDetection{" +
                "merchantName='" + merchantName + '\'' +
                '}';
    }
}
