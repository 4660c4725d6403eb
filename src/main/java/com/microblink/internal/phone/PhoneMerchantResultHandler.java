/*
 * Exposes the merchant found by phone-match coordinators through MerchantHandler by delegating to
 * foundMerchant(). When it is built without coordinators, merchant() returns null and nothing else
 * is consulted.
 */
package com.microblink.internal.phone;

import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultCoordinators;

/**
 * Phone merchant handler.
 */
public final class PhoneMerchantResultHandler implements MerchantHandler {

    @Nullable
    private MerchantResultCoordinators<PhoneMatch> coordinators;

    public PhoneMerchantResultHandler(@Nullable MerchantResultCoordinators<PhoneMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        return coordinators != null ? coordinators.foundMerchant() : null;
    }
}
