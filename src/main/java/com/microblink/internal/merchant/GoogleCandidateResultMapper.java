/*
 * Maps a Google text-query response to a merchant detection through native code. transform
 * serializes the whole response to one JSON string and passes it, with the raw OCR lines and the
 * query string given at construction, to the native matcher. A result is tagged with source
 * CANDIDATE LOOKUP, and an empty serialization or any exception gives null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GoogleLookupResponse;

import java.util.List;

public final class GoogleCandidateResultMapper implements MerchantDetectionMapper<GoogleLookupResponse> {
    private static final String TAG = "GoogleCandidateResultMapper";
    private final List<String> rawResults;
    private final String query;
    private Gson gson = new Gson();

    public GoogleCandidateResultMapper(@NonNull List<String> rawResults, @NonNull String query) {
        this.rawResults = rawResults;
        this.query = query;
    }


    @Nullable
    @Override
    public MerchantDetection transform(@NonNull GoogleLookupResponse input) {
        try {

            String json = gson.toJson(input);

            if (Utility.isNullOrEmpty(json)) {
                return null;
            }

            // The native side may return null, or a detection whose merchantResult is null, so
            // both are checked before the source is set.
            MerchantDetection detection = processGoogleMerchantResults(json, rawResults, query);
            MerchantResult merchantResult = detection != null ? detection.merchantResult : null;

            if (merchantResult != null) {
                merchantResult.source = "CANDIDATE LOOKUP";
            }

            return detection;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    @Nullable
    static private native MerchantDetection processGoogleMerchantResults(@NonNull String lookup, @NonNull List<String> rawOcrResults, @NonNull String queriedString);

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }
}
