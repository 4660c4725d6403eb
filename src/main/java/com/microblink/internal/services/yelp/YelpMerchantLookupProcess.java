/*
 * Runs a Yelp phone-number store lookup as a merchant detection step. Each lookup sets the Yelp
 * API key from BlinkReceiptSdk on the request and builds a new StoreLookupRepository that pairs
 * YelpStoreLookupServiceImpl with YelpPhoneResultMapper. The repository is kept in a field so that
 * cancel can reach it. The Task form runs the blocking execute on the IO executor, and the
 * listener form uses the repository's own asynchronous enqueue.
 */
package com.microblink.internal.services.yelp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.BlinkReceiptSdk;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.YelpPhoneResultMapper;
import com.microblink.internal.services.lookup.StoreLookUpServiceFactory;
import com.microblink.internal.services.lookup.StoreLookupRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;

public final class YelpMerchantLookupProcess implements MerchantDetectionProcess {

    @NonNull
    private final Sdk sdk;

    /**
     * Holds the most recent repository and is replaced by each execute or enqueue, so cancel only
     * reaches the latest lookup.
     */
    private StoreLookupRepository repository;

    public YelpMerchantLookupProcess(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void cancel() {
        // Null until the first lookup, in which case cancel does nothing.
        if (repository != null) {
            repository.cancel();
        }
    }

    @Override
    public Task<MerchantDetection> enqueue(@NonNull StoreLookupRequest request) {
        final TaskCompletionSource<MerchantDetection> taskCompletionSource = new TaskCompletionSource<>();

        try {
            // Only a failure while handing the work to the executor is caught here; in that case
            // the task completes with a null result instead of failing.
            ExecutorSupplier.getInstance().io().execute(() -> taskCompletionSource.setResult(execute(request)));
        } catch (Exception e) {
            Timberland.e(e);
            taskCompletionSource.setResult(null);
        }

        return taskCompletionSource.getTask();
    }

    @Override
    @Nullable
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        // Writes the key into the caller's request object itself.
        request.apiKey(BlinkReceiptSdk.yelpApiKey());

        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper(sdk));
        return repository.execute(request);
    }

    @Override
    public void enqueue(@NonNull StoreLookupRequest request, @NonNull OnNullableCompleteListener<MerchantDetection> listener) {
        request.apiKey(BlinkReceiptSdk.yelpApiKey());

        repository = new StoreLookupRepository<>(
                StoreLookUpServiceFactory.create(1, YelpStoreLookupServiceImpl.class),
                new YelpPhoneResultMapper(sdk));
        // The callback's request argument is dropped, so only the merchant detection (which may be
        // null) reaches the caller.
        repository.enqueue(request, (onCompleteStoreLookupRequest, merchantDetection)
                -> listener.onComplete(merchantDetection));
    }
}
