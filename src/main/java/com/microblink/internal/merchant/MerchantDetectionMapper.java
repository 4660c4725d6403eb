/*
 * Turns a lookup response of type T into a MerchantDetection, or into null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MerchantDetectionMapper<T> {
    @Nullable
    MerchantDetection transform(@NonNull final T response);
}
