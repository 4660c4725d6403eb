/*
 * Builds duplicate-search parameters from a Receipt and the extra product, confidence and fraud
 * inputs, and runs the blocking search on a caller-supplied Executor. The result comes back as a
 * Play Services Task, which completes with the service's DuplicateSearchResponse, or fails if
 * building the parameters throws.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.Receipt;
import com.microblink.core.DateTime;
import com.microblink.core.Product;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DuplicatesRepository {

    @NonNull
    private final DuplicateSearchService service;

    /**
     * The public constructor always uses DuplicateSearchServiceImpl. The private constructor is
     * the only way to supply another DuplicateSearchService.
     */
    public DuplicatesRepository() {
        this(new DuplicateSearchServiceImpl());
    }

    private DuplicatesRepository(@NonNull DuplicateSearchService service) {
        this.service = service;
    }

    @NonNull
    public Task<DuplicateSearchResponse> duplicate(@NonNull Executor executor,
                                                   @NonNull Receipt receipt,
                                                   @NonNull List<Product> products,
                                                   float merchantConfidence,
                                                   @Nullable Map<String, String> fraudData,
                                                   @Nullable Map<String, String> merchantDetectionResults) {
        // Tasks.call runs the lambda on the given executor. This keeps the blocking execute call
        // off the caller's thread, as its @WorkerThread marking requires.
        return Tasks.call(executor, () -> {
            // The purchase DateTime is read once, and when it is null both time and date are left
            // null, so the purchased_date and purchased_time_hh_mm keys are not sent.
            DateTime dateTime = receipt.purchaseDateTime();
            SearchParameters parameters = SearchParameters.newBuilder()
                    .blinkReceiptId(receipt.blinkReceiptId())
                    .phoneNumber(receipt.storePhone())
                    .zipCode(receipt.storeZip())
                    .total(receipt.total())
                    .last4CreditCard(receipt.last4Digits())
                    .time(dateTime != null ? dateTime.time() : null)
                    .transactionId(receipt.transactionId())
                    .cashierId(receipt.cashierId())
                    .merchantName(receipt.merchantName())
                    .registerId(receipt.registerId())
                    .products(products)
                    .date(dateTime != null ? dateTime.date() : null)
                    .fraudData(fraudData)
                    .merchantConfidence(merchantConfidence)
                    .screenFound(receipt.foundScreen())
                    .merchantDetectionResults(merchantDetectionResults)
                    .build();
            return service.execute(parameters);
        });
    }

}
