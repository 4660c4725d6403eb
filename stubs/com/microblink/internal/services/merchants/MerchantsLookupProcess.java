// Stand-in for the BlinkReceipt SDK's MerchantsLookupProcess.
// Matching a store against the merchant list is the native engine's (absent on this host), so it finds nothing.
package com.microblink.internal.services.merchants;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public final class MerchantsLookupProcess implements MerchantDetectionProcess {
    public MerchantsLookupProcess(Sdk sdk) {}

    @Override public MerchantDetection execute(StoreLookupRequest request) { return null; }

    @Override public Task<MerchantDetection> enqueue(StoreLookupRequest request) { return Tasks.forResult(null); }

    @Override public void enqueue(StoreLookupRequest request, OnNullableCompleteListener<MerchantDetection> listener) {
        listener.onComplete(null);
    }

    @Override public void cancel() {}
}
