/*
 * Turns a Google nearby-search lookup into a merchant detection by handing the matching to native
 * code. transform serializes each nearby result group to a JSON string with Gson. It then passes
 * those strings, with the name, formatted address, searched address and raw OCR lines captured at
 * construction, to the native matcher. A found merchant is tagged with source GOOGLE, while an
 * empty lookup or any exception yields null instead of a result.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GoogleAreaSearchLookupResult;
import com.microblink.internal.services.google.NearbySearchResults;

import java.util.ArrayList;
import java.util.List;

public final class GoogleAddressResultMapper implements MerchantDetectionMapper<GoogleAreaSearchLookupResult> {

    private final List<String> rawResults;
    private final String name;
    private final String formattedAddress;
    private final String searchedAddress;
    private Gson gson = new Gson();

    /**
     * The second argument is stored as the formatted address, and the native call takes the
     * formatted address before the name, the reverse of this constructor's order.
     */
    public GoogleAddressResultMapper(@NonNull String name, @NonNull String formattedName,
                                     @NonNull String searchedAddress, @NonNull List<String> rawResults) {
        this.name = name;
        this.formattedAddress = formattedName;
        this.searchedAddress = searchedAddress;
        this.rawResults = rawResults;
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull GoogleAreaSearchLookupResult groupLookup) {
        List<NearbySearchResults> nearbys = groupLookup.nearbySearchResults();

        try {

            // Returns before the native call when there are no nearby results to match.
            if (Utility.isNullOrEmpty(nearbys)) {
                return null;
            }

            List<String> nearbySearches = new ArrayList<>(nearbys.size());
            for (NearbySearchResults results : nearbys) {
                nearbySearches.add(gson.toJson(results));
            }

            MerchantDetection merchant = processGoogleAddressResults(nearbySearches, formattedAddress, name, searchedAddress, rawResults);
            MerchantResult merchantResult = merchant != null ? merchant.merchantResult : null;

            if (merchantResult != null) {
                merchantResult.source = "GOOGLE";
            }

            return merchant;
        } catch (Exception e) {
            Logger.e(GoogleAddressResultMapper.class, e.toString());
            return null;
        }
    }

    @Nullable
    static private native MerchantDetection processGoogleAddressResults(@NonNull List<String> nearbySearches, @NonNull String formattedAddress, @NonNull String name, @NonNull String searchedAddress, @NonNull List<String> rawResults);

    static {
        // Runs once at class initialization, so the native library is loaded before any transform
        // reaches the native method.
        NativeLibraryLoader.loadNativeLibrary();
    }
}
