/*
 * Contract for one merchant detection step: it looks a store up from a StoreLookupRequest, either
 * blocking through execute or through an enqueue callback, and it can be cancelled.
 */
package com.microblink.internal.services.merchant;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public interface MerchantDetectionProcess extends Cancelable {
    void enqueue(@NonNull StoreLookupRequest storeLookupRequest,
                 @NonNull OnNullableCompleteListener<MerchantDetection> listener);
    MerchantDetection execute(@NonNull StoreLookupRequest storeLookupRequest);
}
