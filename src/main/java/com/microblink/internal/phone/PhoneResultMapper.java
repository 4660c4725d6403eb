/*
 * Turns a store lookup response from a phone search into a merchant detection. The response is
 * serialized to JSON and passed to the Sdk's phoneResults call, together with the city, state and
 * raw OCR results of the originating request. Any merchant found is tagged with the source
 * "PHONE", which MerchantResultValidatorInvalidStores checks before rejecting a result by store
 * name. The static block loads the native library at class initialization.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.store.StoreLookUpResponse;

import java.util.ArrayList;

/**
 * Maps store lookup response for a phone search.
 */
public class PhoneResultMapper implements MerchantDetectionMapper<StoreLookUpResponse> {
    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Supplies the location and raw results the search was made with, and is what toString prints.
     */
    @NonNull
    private final StoreLookupRequest request;
    @NonNull
    private final Sdk sdk;

    public PhoneResultMapper(@NonNull Sdk sdk,
                             @NonNull StoreLookupRequest searchRequest) {
        this.sdk = sdk;
        request = searchRequest;
    }

    @NonNull
    @Override
    public String toString() {
        return "PhoneResultMapper{" + "request=" + request +
            '}';
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull StoreLookUpResponse data) {
        try {
            final String businesses = SerializationUtils.gson.toJson(data);
            // noinspection ConstantConditions
            if (!StringUtils.isNullOrEmpty(businesses)) {
                // City, state and raw results are normalized to "" or an empty list, so the Sdk
                // call never gets null for them; for example, a request without a state passes "".
                final String requestCity = StringUtils.isNullOrEmpty(request.city()) ? "" : request.city();
                final String requestState = StringUtils.isNullOrEmpty(request.state()) ? "" : request.state();
                final ArrayList<String> rawResults = !CollectionUtils.isNullOrEmpty(request.rawResults()) ? request
                    .rawResults() : CollectionUtils.<String>newArrayList();
                final MerchantDetection detection = sdk.phoneResults(businesses, rawResults, requestCity, requestState);
                final MerchantResult merchant = detection != null ? detection.merchantResult : null;
                if (merchant != null) {
                    // The tag is written onto the merchant inside the returned detection, so
                    // callers see it.
                    merchant.source = "PHONE";
                }
                return detection;
            }
        } catch (Exception e) {
            // Any exception is logged and null is returned, the same result as when serialization
            // yields nothing.
            Timberland.e(e);
        }
        return null;
    }
}
