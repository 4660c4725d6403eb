package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Validates the result for custom requirements. Results found by phone are invalid if the merchant
 * name is one of the listed merchants.
 */
public class MerchantResultValidatorInvalidStores extends MerchantResultValidatorImpl {

    /**
     * Compared against the merchant name lower-cased with Locale.US, so entries must stay lower
     * case.
     */
    private static final List<String> MERCHANTS = Arrays.asList(
        "starbucks",
        "starbucks us",
        "caribou",
        "dunkin' donuts",
        "subway"
    );

    @Override
    public boolean valid(@Nullable MerchantResult result) {
        // super.valid has already rejected null results and empty names, so toLowerCase cannot
        // fail here; only results whose source is "PHONE" are checked against the list.
        return super.valid(result) && result != null &&
            (!"PHONE".equalsIgnoreCase(result.source) || !MERCHANTS.contains(result.name.toLowerCase(Locale.US)));
    }
}
