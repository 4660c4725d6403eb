// Stand-in for the BlinkReceipt SDK's MerchantDetectionProcess: one merchant lookup (e.g. Google, Yelp) for a store request.
package com.microblink.internal.services.merchants;

import com.google.android.gms.tasks.Task;
import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public interface MerchantDetectionProcess extends Cancelable {
    MerchantDetection execute(StoreLookupRequest request);

    Task<MerchantDetection> enqueue(StoreLookupRequest request);

    void enqueue(StoreLookupRequest request, OnNullableCompleteListener<MerchantDetection> listener);
}
