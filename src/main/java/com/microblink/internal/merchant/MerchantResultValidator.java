package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * Decides whether a merchant lookup result can be used; implementations must treat null as
 * invalid.
 */
public interface MerchantResultValidator {

    /**
     * Validates the provided merchant result. Null result should be considered invalid.
     *
     * @param result result to validate, may be null.
     * @return true if result is valid, false otherwise. Result that is not valid is not a valid result
     * for a merchant lookup.
     */
    boolean valid(@Nullable MerchantResult result);
}
