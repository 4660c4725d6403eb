/*
 * Gson-mapped reply of the long-tail merchant lookup. It binds the JSON keys uid, api_token,
 * success and merchant_detection to final fields that callers read through accessors.
 * LongTailMerchantServiceImpl.merchant returns it as the HTTP body.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class LongTailMerchantResponse {

    /**
     * Primitive, so it can never be null, and callers cannot tell a missing uid from 0.
     */
    @SerializedName(value = "uid")
    private final long id;

    @SerializedName(value = "api_token")
    @Nullable
    private final String apiToken;

    /**
     * Read from the body itself. The HTTP status is checked separately, so a 2xx reply can still
     * hold false here.
     */
    @SerializedName(value = "success")
    private final boolean success;

    @SerializedName(value = "merchant_detection")
    @Nullable
    private final LongTailMerchantDetection merchantDetection;

    public LongTailMerchantResponse(long id, @Nullable String apiToken, boolean success, @Nullable LongTailMerchantDetection merchantDetection) {
        this.id = id;
        this.apiToken = apiToken;
        this.success = success;
        this.merchantDetection = merchantDetection;
    }

    @Nullable
    public String apiToken() {
        return apiToken;
    }

    public long id() {
        return id;
    }

    @Nullable
    public LongTailMerchantDetection merchantDetection() {
        return merchantDetection;
    }

    public boolean success() {
        return success;
    }

    @Override
    @NonNull
    public String toString() {
        return "LongTailMerchant{" +
                "id=" + id +
                ", apiToken='" + apiToken + '\'' +
                ", success=" + success +
                ", merchantDetection=" + merchantDetection +
                '}';
    }
}
