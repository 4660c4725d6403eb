/*
 * Wraps a store lookup service and converts each raw response into a MerchantDetection through the
 * mapper, either through a callback or synchronously. cancel only forwards to the service.
 */
package com.microblink.internal.services.lookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;

public class StoreLookupRepository<T> implements Cancelable {
    private final StoreLookUpService<T> service;
    private final MerchantDetectionMapper<T> mapper;

    public StoreLookupRepository(@NonNull StoreLookUpService<T> service, @NonNull MerchantDetectionMapper<T> mapper) {
        this.service = service;
        this.mapper = mapper;
    }

    @Override
    public void cancel() {
        if (service != null) {
            service.cancel();
        }
    }

    public void enqueue(@NonNull StoreLookupRequest request, @NonNull Listener listener) {
        // The mapper runs on whatever thread the service calls back on. The listener receives the
        // original request alongside the result, so several lookups can share one listener.
        service.enqueue(request, (response -> listener.onComplete(request, mapper.transform(response))));
    }

    public @Nullable
    MerchantDetection execute(@NonNull StoreLookupRequest request) {
        final T response = service.execute(request);
        return mapper.transform(response);
    }


    public interface Listener {
        void onComplete(@NonNull StoreLookupRequest request, @Nullable MerchantDetection merchant);
    }
}
