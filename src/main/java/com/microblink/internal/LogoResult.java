/*
 * Holds one logo-detection guess, a merchant name and a score, and checks the score against a
 * fixed confidence cutoff.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class LogoResult {

    private static final float LOGO_DETECTION_CONFIDENCE_MINIMUM = 0.5f;

    @Nullable
    public String merchant;
    public float score;

    public LogoResult() {
    }

    public boolean aboveConfidenceThreshold() {
        // The comparison is strict: a score of exactly 0.5 is not above the threshold.
        return score > LOGO_DETECTION_CONFIDENCE_MINIMUM;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final LogoResult that = (LogoResult) o;
        // Equality and hash use only merchant, so two results for the same merchant with different
        // scores are equal, and a HashSet keeps only the first one added.
        return Objects.equals(merchant, that.merchant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(merchant);
    }

    @Override
    public String toString() {
        return "LogoResult{" +
                "merchant='" + merchant + '\'' +
                ", score=" + score +
                '}';
    }

    public LogoResult(@Nullable final String merchant) {
        this.merchant = merchant;
    }
}
