/*
 * Adapts a store lookup repository to the merchant detection contract. Each execute or enqueue
 * builds a fresh StoreLookupRepository from a BlinkStoreLookupService made by the factory and a
 * PhoneResultMapper bound to that request. The repository is kept in a field so cancel can reach
 * it. cancel stops only the most recently started lookup, and it does nothing before the first
 * call.
 */
package com.microblink.internal.services.merchant;

import androidx.annotation.NonNull;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.phone.PhoneResultMapper;
import com.microblink.internal.services.lookup.BlinkStoreLookupService;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;

public class BlinkMerchantLookupProcess implements MerchantDetectionProcess {

    private StoreLookupRepository repository;

    /**
     * The request argument is not used; only the detection, which may be null, is passed on.
     */
    private static void notifyListener(OnNullableCompleteListener<MerchantDetection> listener,
                                       StoreLookupRequest request,
                                       MerchantDetection detection) {
        listener.onComplete(detection);
    }

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request,
                        @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(2, BlinkStoreLookupService.class),
                new PhoneResultMapper(request)
        );
        repository.enqueue(request, (storeLookupRequest, detection) -> notifyListener(listener, storeLookupRequest, detection));
    }

    @Override
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(2, BlinkStoreLookupService.class),
                new PhoneResultMapper(request)
        );
        return repository.execute(request);
    }
}
