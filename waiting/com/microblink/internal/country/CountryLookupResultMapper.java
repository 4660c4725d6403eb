/*
 * Maps a CountryLookup to a MerchantDetection by calling a native lookup with the country code,
 * tax id, phone, street address and optional CSV rows. The native library is loaded at class
 * initialization. Any merchant result the lookup returns is tagged with the source COUNTRY LOOKUP
 * before the detection is handed back.
 */
package com.microblink.internal.country;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.NativeLibraryLoader;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;

public final class CountryLookupResultMapper implements MerchantDetectionMapper<CountryLookup> {

    @Nullable
    private static native MerchantDetection countrySpecificLookups(@NonNull String countryCode, @NonNull String taxId, @NonNull String phone, @NonNull String address,
                                                                   @Nullable ArrayList<ArrayList<String>> csv);

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Nullable
    @Override
    public MerchantDetection transform(@NonNull CountryLookup value) {
        try {
            MerchantDetection merchantDetection = countrySpecificLookups(value.countryCode(),
                    value.taxId(), value.phoneNumber(), value.streetAddress(), value.csv());

            // A detection with no merchant result is still returned, untagged.
            MerchantResult merchantResult = merchantDetection != null ? merchantDetection.merchantResult : null;
            if (merchantResult != null) {
                merchantResult.setSource("COUNTRY LOOKUP");
            }
            return merchantDetection;
        } catch (Exception e) {
            Logger.e(CountryLookupResultMapper.class, e.toString());
        }
        return null;
    }
}
