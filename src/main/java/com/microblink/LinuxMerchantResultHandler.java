/*
 * Wraps an already computed MerchantResult as a MerchantHandler and passes it on only when both
 * its name and source are non-empty; otherwise merchant() returns null.
 */
package com.microblink;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.internal.merchant.MerchantHandler;
import com.microblink.internal.merchant.MerchantResult;

final class LinuxMerchantResultHandler implements MerchantHandler {

    @Nullable
    private final MerchantResult merchantResult;

    LinuxMerchantResultHandler(@Nullable MerchantResult merchantResult) {
        this.merchantResult = merchantResult;
    }

    @Nullable
    @Override
    public MerchantResult merchant() {
        if (merchantResult != null &&
                !StringUtils.isNullOrEmpty(merchantResult.name) &&
                !StringUtils.isNullOrEmpty(merchantResult.source)) return merchantResult;
        return null;
    }
}
