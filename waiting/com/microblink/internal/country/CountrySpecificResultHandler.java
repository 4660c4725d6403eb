/*
 * Resolves a merchant through country-specific data: when a tax id and a country are known, it
 * makes sure the country's CSV table is parsed in the shared CountryCsvManager, then asks the
 * detector to match the tax id, phone and address against it. The manager is fetched from the
 * application context on each use, and a table already loaded is reused rather than parsed again.
 */
package com.microblink.internal.country;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.CountryCsvManager;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

public final class CountrySpecificResultHandler implements MerchantHandler {
    @Nullable private MerchantDetector detector;

    private Context       applicationContext;
    private String        country;
    private StringType    taxId;
    private String        countryCode;
    private StringType    phone;
    private StringType    storeAddress;

    public CountrySpecificResultHandler(@NonNull Context applicationContext, @Nullable MerchantDetector detector, @Nullable String country, @Nullable StringType taxId, @Nullable String countryCode, @Nullable StringType phone, @Nullable StringType address) {
        this.applicationContext = applicationContext;
        this.country = country;
        this.taxId = taxId;
        this.countryCode = countryCode;
        this.detector = detector;
        this.phone = phone;
        this.storeAddress = address;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        if (detector != null) {
            // A country is looked up from countryCode only when the country name is non-empty; a
            // null result ends the lookup.
            Country countryISO = !Utility.isNullOrEmpty(country) ? Country.getCountryByCode(countryCode) : null;
            String tax = TypeValueUtils.value(taxId);
            if (!Utility.isNullOrEmpty(tax) && countryISO != null) {
                if (!CountryCsvManager.getInstance(applicationContext).contains(countryISO)) {
                    CountryCsvManager.getInstance(applicationContext).parse(countryISO);
                }
                String address = TypeValueUtils.value(storeAddress);
                String phone = TypeValueUtils.value(this.phone);
                // A missing phone or address is passed as an empty string, so the detector always
                // gets non-null text for both.
                return detector.detectMerchant(countryISO.isoCode(), tax,
                        Utility.isNullOrEmpty(phone) ? "" : phone,
                        Utility.isNullOrEmpty(address) ? "" : address, CountryCsvManager.getInstance(applicationContext).csv(countryISO));
            }
        }
        return null;
    }
}
