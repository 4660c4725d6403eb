/*
 * Builds duplicate search parameters from a Receipt and its products and hands them to a
 * DuplicateSearchService. duplicate can be called from any thread: it schedules search on the
 * given executor through Tasks.call, and search then blocks on the service call. Failures inside
 * the service come back as its empty response rather than as a failed Task.
 */
package com.microblink.internal.services.receipt.duplicates;

import static com.microblink.TypeValueUtils.value;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.DateTime;
import com.microblink.Product;
import com.microblink.Receipt;

import java.util.List;
import java.util.concurrent.Executor;

/** Local repository for data related to duplicates. Using {@link DuplicateSearchService}. */
@SuppressWarnings({"UnstableApiUsage", "RedundantSuppression"})
public final class DuplicatesRepository {

  @NonNull private DuplicateSearchService service;

  /** Creates the repository with the default {@link DuplicateSearchServiceImpl}. */
  public DuplicatesRepository() {
    service = new DuplicateSearchServiceImpl();
  }

  @SuppressWarnings("SameParameterValue")
  @NonNull
  @AnyThread
  public Task<DuplicateSearchResponse> duplicate(
      @NonNull final Executor executor,
      @NonNull final Receipt receipt,
      @NonNull final List<Product> products) {
    final DuplicatesRepository repository = this;
    // The Task completes with whatever search returns once the executor runs it; nothing runs on
    // the calling thread.
    return Tasks.call(executor, () -> repository.search(receipt, products));
  }

  @NonNull
  @WorkerThread
  private DuplicateSearchResponse search(
      @NonNull final Receipt receipt, @NonNull final List<Product> products) {
    final DateTime dateTime = receipt.purchaseDateTime();

    // No barcode is set here, so the request never carries one. Time and date stay null when the
    // receipt has no purchase date time, and are then left out of the request map.
    return service.execute(
        DuplicateParameters.newBuilder()
            .phoneNumber(value(receipt.storePhone()))
            .total(value(receipt.total()))
            .last4CreditCard(value(receipt.last4Digits()))
            .time(dateTime != null ? value(dateTime.time()) : null)
            .transactionId(value(receipt.transactionId()))
            .cashierId(value(receipt.cashierId()))
            .merchantName(value(receipt.merchantName()))
            .registerId(value(receipt.registerId()))
            .productCount(products.size())
            .date(dateTime != null ? value(dateTime.date()) : null)
            .build());
  }

  /** Creates the repository with the given search service. */
  private DuplicatesRepository(@NonNull final DuplicateSearchService service) {
    this.service = service;
  }
}
