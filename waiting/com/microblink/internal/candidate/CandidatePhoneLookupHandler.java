/*
 * Resolves a merchant by matching a phone number against the detector's phone lookup candidates.
 * It returns null when there is no detector, the phone value is null or empty, or the candidate
 * set is null or empty; otherwise it returns what detectMerchant gives.
 */
package com.microblink.internal.candidate;

import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Set;

public final class CandidatePhoneLookupHandler implements MerchantHandler {
    @Nullable private MerchantDetector detector;
    @Nullable private StringType       phone;

    public CandidatePhoneLookupHandler(@Nullable MerchantDetector detector, @Nullable StringType phone) {
        this.detector = detector;
        this.phone = phone;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        if (detector != null) {
            // Candidates are fetched before the phone check, so the detector is queried even when
            // no phone is present.
            Set<MerchantResult> candidateForPhoneLookup = detector.candidateForPhoneLookup();
            String phoneString = TypeValueUtils.value(phone);
            if (!Utility.isNullOrEmpty(phoneString) && !Utility.isNullOrEmpty(candidateForPhoneLookup)) {
                return detector.detectMerchant(candidateForPhoneLookup, phoneString);
            }
        }
        return null;
    }
}
