/*
 * Supplies a fallback merchant from a detector's phone results: it picks the entry under the key
 * BLINK and returns it only if a MerchantResultValidatorImpl accepts it.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;

import java.util.Map;

final class BackupResultHandler implements MerchantHandler {

    /**
     * One validator instance is created per handler and reused for every call.
     */
    private MerchantResultValidator validator = new MerchantResultValidatorImpl();
    @Nullable
    private MerchantDetector detector;

    BackupResultHandler(@Nullable MerchantDetector detector) {
        this.detector = detector;
    }

    @Override
    @Nullable
    public MerchantResult merchant() {
        // Stays null when there is no detector, no result map or no BLINK entry, or when the entry
        // fails validation.
        MerchantResult merchant = null;
        if (detector != null) {
            final Map<String, MerchantResult> results = detector.phoneResults();
            if (results != null && results.containsKey("BLINK")) {
                final MerchantResult blink = results.get("BLINK");
                if (validator.valid(blink)) {
                    merchant = blink;
                }
            }
        }
        return merchant;
    }
}
