/*
 * Maps a GoogleLookupResponse to a MerchantDetection. It serialises the response to JSON with the
 * shared Gson instance, then hands that JSON and the raw strings from construction to the Sdk's
 * googlePhoneResults. When the detection carries a merchant, that merchant is tagged with source
 * GOOGLE. Empty JSON, or any exception, yields null, and the exception is logged.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.google.GoogleLookupResponse;

import java.util.List;

public final class GooglePhoneResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {
    static {
        // The native library is loaded at class initialisation, before googlePhoneResults can be
        // called.
        NativeLibraryLoader.loadNativeLibrary();
    }
    
    @NonNull
    private final Sdk sdk;
    @NonNull
    private final List<String> rawResults;
    
    public GooglePhoneResultMapper(@NonNull Sdk sdk, @NonNull List<String> rawResults) {
        this.sdk = sdk;
        this.rawResults = rawResults;
    }
    
    @NonNull
    @Override
    public String toString()
    {
        return "GooglePhoneResultMapper{rawResults=" + rawResults + '}';
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull GoogleLookupResponse response) {
        try {
            final String json = SerializationUtils.gson.toJson(response);
            if (!StringUtils.isNullOrEmpty(json)) {
                final MerchantDetection detection = this.sdk.googlePhoneResults(json, rawResults);
                // A detection with a null merchantResult is returned without a source tag, not
                // dropped.
                final MerchantResult merchantResult = detection != null ? detection.merchantResult : null;
                if (merchantResult != null) {
                    merchantResult.source = MerchantResult.GOOGLE;
                }
                return detection;
            }
        }
        catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
}
