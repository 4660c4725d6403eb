/*
 * Looks up a merchant by running a store lookup request against a Google store service and mapping
 * the replies with a phone-based mapper. Both execute and the listener form of enqueue stamp the
 * request with the SDK's Google API key and a fixed radius, build a new repository, and keep it in
 * a field so cancel can reach it. The Task form of enqueue simply runs execute on the IO executor.
 * Each call replaces the stored repository, so cancel only stops the most recent lookup.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.GooglePhoneResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;

public class GoogleMerchantLookupProcess implements MerchantDetectionProcess {

    /**
     * Set on every request before lookup, overwriting any radius the caller had set.
     */
    private static final int DEFAULT_SEARCH_RADIUS = 50;

    @NonNull
    private final Sdk sdk;

    /**
     * Null until the first execute or enqueue, so cancel does nothing before then.
     */
    private StoreLookupRepository repository;

    public GoogleMerchantLookupProcess(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void cancel() {
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public Task<MerchantDetection> enqueue(@NonNull StoreLookupRequest request) {

        final TaskCompletionSource<MerchantDetection> tcs = new TaskCompletionSource<>();

        try {
            // The Task completes with whatever execute returns, including null when no merchant is
            // detected.
            ExecutorSupplier.getInstance().io().execute(() -> {
                MerchantDetection detection = GoogleMerchantLookupProcess.this.execute(request);
                tcs.setResult(detection);
            });
        } catch (Exception e) {
            // Only a failure to hand the work to the executor lands here; the Task then resolves
            // with null rather than failing, so callers see the same outcome as no match.
            Timberland.e(e);
            tcs.setResult(null);
        }

        return tcs.getTask();
    }

    @Override
    @Nullable
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {

        // This mutates the caller's request object itself.
        request.apiKey(BlinkReceiptSdk.googleApiKey())
                .radius(DEFAULT_SEARCH_RADIUS);

        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(0, GoogleStoreService.class),
                new GooglePhoneResultMapper(sdk, request.rawResults())
        );

        return repository.execute(request);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        request.apiKey(BlinkReceiptSdk.googleApiKey())
                .radius(DEFAULT_SEARCH_RADIUS);

        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(0, GoogleStoreService.class),
                new GooglePhoneResultMapper(sdk, request.rawResults())
        );

        // The repository callback also supplies the request; only the result is passed on to the
        // listener.
        repository.enqueue(request, (request1, result) -> listener.onComplete(result));
    }
}
