/*
 * Resolves a merchant from OCR merchant candidates combined with location fields and raw text
 * lines. The detector's OCR candidate handler supplies a CandidateResult. Only when it exists and
 * has accepted candidates are the unwrapped zip, city, state and country values passed with the
 * raw lines to detectMerchant.
 */
package com.microblink.internal.candidate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.merchant.MerchantDetector;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

import java.util.List;

public final class CandidateResultHandler implements MerchantHandler {
    @Nullable private MerchantDetector detector;

    /**
     * Location values are kept wrapped and may be null; they are unwrapped only when a lookup
     * runs.
     */
    private final StringType zip, city, state, country;
    @NonNull
    private final List<String> rawResults;

    public CandidateResultHandler(@Nullable MerchantDetector detector,
                                  @Nullable StringType zip, @Nullable StringType city, @Nullable StringType state, @Nullable StringType country, @NonNull List<String> rawResults) {
        this.detector = detector;
        this.zip = zip;
        this.city = city;
        this.state = state;
        this.country = country;
        this.rawResults = rawResults;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        if (detector != null) {
            CandidateResult candidateResult = detector.ocrMerchantCandidateResultHandler().result();
            if (candidateResult != null && !Utility.isNullOrEmpty(candidateResult.acceptedCandidates())) {
                return detector.detectMerchant(candidateResult, TypeValueUtils.value(zip), TypeValueUtils.value(city), TypeValueUtils.value(state), TypeValueUtils.value(country), rawResults);
            }
        }
        // Null means no detector, no candidate result, or no accepted candidates.
        return null;
    }
}
