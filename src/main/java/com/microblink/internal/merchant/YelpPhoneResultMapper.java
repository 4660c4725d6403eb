/*
 * Turns a business lookup response into a merchant detection: it serializes the response to JSON
 * with the shared Gson instance, passes that JSON to the Sdk's yelpPhoneResults call, and tags any
 * merchant found with the source "YELP". The static block loads the native library when the class
 * is initialized, before any instance can call into the Sdk.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.yelp.YelpBusinessLookupResponse;

/**
 * Maps search result from yelp api.
 */
public final class YelpPhoneResultMapper implements MerchantDetectionMapper<YelpBusinessLookupResponse> {
    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    public YelpPhoneResultMapper(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull YelpBusinessLookupResponse data) {
        try {
            final String businesses = SerializationUtils.gson.toJson(data);
            if (!StringUtils.isNullOrEmpty(businesses)) {
                final MerchantDetection detection = sdk.yelpPhoneResults(businesses);
                // A detection without a merchant result is still returned as is; only the tag is
                // skipped.
                final MerchantResult merchant = detection != null ? detection.merchantResult : null;
                if (merchant != null) {
                    merchant.source = "YELP";
                }
                return detection;
            }
        } catch (Exception e) {
            // Any exception, whether from serialization or from the Sdk call, is logged, and the
            // method falls through to return null.
            Timberland.e(e);
        }
        return null;
    }
}
