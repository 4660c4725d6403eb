/*
 * Accepts a merchant result only when it is non-null and its city, state, name and zip are all
 * non-null and non-empty; any one missing field rejects it.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

public class MerchantResultValidatorImpl implements MerchantResultValidator {

    @Override
    public boolean valid(@Nullable MerchantResult result) {
        return result != null &&
            !StringUtils.isNullOrEmpty(result.city) &&
            !StringUtils.isNullOrEmpty(result.state) &&
            !StringUtils.isNullOrEmpty(result.name) &&
            !StringUtils.isNullOrEmpty(result.zip);
    }
}
