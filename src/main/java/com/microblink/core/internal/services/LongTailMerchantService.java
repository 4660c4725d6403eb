/*
 * Contract for one long-tail merchant lookup; a null result means no usable response.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LongTailMerchantService {

    @Nullable
    LongTailMerchantResponse merchant(@NonNull LongTailMerchant longTailMerchant);
}
