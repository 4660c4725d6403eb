/*
 * Maps Google Places detail responses to a merchant detection for a given phone number. transform
 * keeps only the responses whose results are non-null, serializes each kept one to JSON with Gson,
 * and passes the list with the phone number to native code. A found merchant is tagged with source
 * CANDIDATE FOR PHONE LOOKUP, and no usable responses or any exception yields null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GooglePlaceResponse;
import com.microblink.internal.services.google.GooglePlacesResult;

import java.util.ArrayList;
import java.util.List;

public final class GooglePlacesResultMapper implements MerchantDetectionMapper<GooglePlacesResult> {

    /**
     * Phone number handed to the native matcher as its first argument.
     */
    private final String number;
    private Gson gson = new Gson();


    @Override
    public String toString() {
        return "GooglePlacesResultMapper{" +
                "number='" + number + '\'' +
                ", gson=" + gson +
                '}';
    }

    public GooglePlacesResultMapper(@NonNull String number) {
        this.number = number;
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull GooglePlacesResult groupLookup) {
        try {

            List<GooglePlaceResponse> googlePlaceResponses = groupLookup.responses();

            if (Utility.isNullOrEmpty(googlePlaceResponses)) {
                return null;
            }

            List<String> placesResponse = new ArrayList<>();
            for (GooglePlaceResponse response : googlePlaceResponses) {
                // Responses without results are dropped, so a list made only of such responses
                // leaves placesResponse empty and the check below returns null.
                if (response.results() != null) {
                    placesResponse.add(gson.toJson(response));
                }
            }

            if (Utility.isNullOrEmpty(placesResponse)) {
                return null;
            }

            MerchantDetection merchant = processGooglePlacesResults(number, placesResponse);
            MerchantResult merchantResult = merchant != null ? merchant.merchantResult : null;

            if (merchantResult != null) {
                merchantResult.source = "CANDIDATE FOR PHONE LOOKUP";
            }
            return merchant;
        } catch (Exception e) {
            Logger.e(GooglePlacesResultMapper.class, e.toString());
            return null;
        }
    }

    @Nullable
    static private native MerchantDetection processGooglePlacesResults(@NonNull String phone, @NonNull List<String> rawPlacesResult);

    static {
        // Loaded at class initialization so processGooglePlacesResults is bound before its first
        // use.
        NativeLibraryLoader.loadNativeLibrary();
    }
}
