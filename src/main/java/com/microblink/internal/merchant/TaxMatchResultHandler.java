/*
 * Exposes the merchant picked by tax-match coordinators through MerchantHandler by calling
 * foundMerchant(); with no coordinators, merchant() returns null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * Parses found merchant from tax match results.
 */
public final class TaxMatchResultHandler implements MerchantHandler {

    @Nullable
    private final MerchantResultCoordinators<TaxMatch> coordinators;

    public TaxMatchResultHandler(@Nullable MerchantResultCoordinators<TaxMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        return coordinators != null ? coordinators.foundMerchant() : null;
    }
}
