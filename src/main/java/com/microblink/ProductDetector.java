package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.microblink.core.Retailer;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.services.LookupStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks product lookups for batches of OCR products and reports to listeners whether any lookup
 * is still running.
 */
public final class ProductDetector implements Cancelable {
    /**
     * State values passed to Listener.onStateChange; RUNNING is sent whenever a lookup starts,
     * COMPLETED only once no lookup is left in flight.
     */
    static final int LOOKUP_RUNNING = 0;
    static final int LOOKUP_COMPLETED = 1;

    /**
     * Retained only in source, so it marks which int parameters carry a detector state and adds
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DetectorState {
    }

    /**
     * Default cap on how many products go into one lookup when no batch size is given.
     */
    private static final int BATCH_SIZE = 30;

    private final ProductResultCoordinator<OcrProduct> coordinator = new ProductResultCoordinator<>();
    private final ProductLookup lookup;
    /**
     * Number of lookups in flight; every increment must be matched by exactly one decrement, or
     * COMPLETED is never sent.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Counts successful responses that carried a throwable; pendingRequests() returns this count.
     */
    private final AtomicInteger throwables = new AtomicInteger();

    private static final int QSR_MERCHANT_BANNER_ID = 9999;
    /**
     * Starts as the unknown banner and is overwritten on every recognize call, even one with no
     * products.
     */
    private final AtomicInteger bannerId = new AtomicInteger(Retailer.UNKNOWN.bannerId());

    /**
     * Set only from a success callback, so it stays false until a lookup for a new QSR merchant
     * has actually returned.
     */
    private final AtomicBoolean previouslyDetectedQSRMerchant = new AtomicBoolean(false);

    /**
     * Synchronized because success callbacks append to it; the list is returned live, so callers
     * iterating it must hold its lock.
     */
    private final List<ProductIntelLookupResults> lookupResponses = Collections.synchronizedList(new ArrayList<>());

    public interface Listener {
        void onStateChange(@DetectorState int state);
    }

    private final List<Listener> observers = Collections.synchronizedList(new ArrayList<>());

    @VisibleForTesting
    public ProductDetector(
            @NonNull ProductLookup lookup
    ) {
        this.lookup = lookup;
    }

    /**
     * Drops listeners and collected responses only. Lookups already started keep running and still
     * update the coordinator and the counters.
     */
    @Override
    public void cancel() {
        Timberland.d("cancel product detector");
        try {
            if (!CollectionUtils.isNullOrEmpty(observers)) {
                observers.clear();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }

        try {
            if (!CollectionUtils.isNullOrEmpty(lookupResponses)) {
                lookupResponses.clear();
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    private void notifyStateChange(@DetectorState int state) {
        if (!CollectionUtils.isNullOrEmpty(observers)) {
            for (Listener observer : observers) {
                Timberland.d("product detector: notify observer of state change " + observer);
                observer.onStateChange(state);
            }
        }
    }

    /**
     * Every started lookup notifies RUNNING, not just the first, so listeners may see RUNNING
     * several times in a row.
     */
    private void incrementAndNotify() {
        calls.incrementAndGet();
        notifyStateChange(LOOKUP_RUNNING);
    }

    /**
     * With overlapping lookups, COMPLETED fires once, when the last one finishes and the count
     * reaches zero.
     */
    private void decrementAndNotify() {
        Timberland.d("product detector: recognize Products : Exception Completed");
        int completed = calls.decrementAndGet();
        if (completed == 0) {
            Timberland.d("product detector: lookups completed. Decrement and notify observers");
            notifyStateChange(LOOKUP_COMPLETED);
        } else {
            Timberland.d("product detector: lookups NOT completed.");
        }
    }

    void unObserve(@NonNull Listener listener) {
        observers.remove(listener);
    }

    /**
     * Adds the given observer to the list of those that are notified whenever the state of the
     * detector changes.
     * <p>
     * <p>Note that if the set of observers is empty, no observable events are buffered.</p>
     *
     * @param listener The {@link Listener} to register.
     */
    public void addObserver(@NonNull Listener listener) {
        observers.add(listener);
        // A new listener gets the current state at once, so it need not wait for the next change
        // to learn whether lookups are running.
        listener.onStateChange(calls.get() == 0 ? LOOKUP_COMPLETED : LOOKUP_RUNNING);
    }

    @NonNull
    List<ProductSummary> foundProducts() {
        return coordinator.products();
    }

    @NonNull
    public List<ProductIntelLookupResults> lookupResponses() {
        return lookupResponses;
    }

    int pendingRequests() {
        return throwables.get();
    }

    @NonNull
    public List<OcrProduct> filterOcrProductsByStatus(
            @NonNull List<OcrProduct> ocrProducts,
            @NonNull LookupStatus lookupStatus
    ) {
        final List<OcrProduct> ocrProductsWithCompletedLookupStatus = new ArrayList<>();
        for (OcrProduct ocrProduct : ocrProducts) {
            // Products never registered with the coordinator report UNKNOWN, so they are kept only
            // when UNKNOWN is requested.
            if (coordinator.getStatusForSearch(ocrProduct) == lookupStatus) {
                ocrProductsWithCompletedLookupStatus.add(ocrProduct);
            }
        }

        return ocrProductsWithCompletedLookupStatus;
    }

    public int bannerId() {
        return bannerId.get();
    }

    public boolean previouslyDetectedQSRMerchant() {
        return previouslyDetectedQSRMerchant.get();
    }

    /**
     * Looks up product summaries for the provided OcrProducts in batches of the default size.
     *
     * @param ocrProducts       - list of OcrProduct objects to look up
     * @param bannerId          - the merchant banner id
     * @param storeId           - the store id
     * @param storeName         - the merchant banner name
     * @param previouslyScanned - when set and the banner is unknown, the QSR merchant banner id is used
     * @param runInBackground   - passed on to the product lookup
     */
    @Nullable
    public List<Task<ProductSummaryDigest>> recognize(
            @Nullable final List<OcrProduct> ocrProducts,
            final int bannerId,
            @Nullable final String storeId,
            @Nullable final String storeName,
            boolean previouslyScanned,
            boolean runInBackground
    ) {
        return recognize(ocrProducts, bannerId, storeId, storeName, previouslyScanned, runInBackground, BATCH_SIZE);
    }

    /**
     * Looks up product summaries for the provided OcrProducts in batches of the given size.
     *
     * @param ocrProducts       - list of OcrProduct objects to look up
     * @param bannerId          - the merchant banner id
     * @param storeId           - the store id
     * @param storeName         - the merchant banner name
     * @param previouslyScanned - when set and the banner is unknown, the QSR merchant banner id is used
     * @param runInBackground   - passed on to the product lookup
     * @param batchSize         - maximum number of products per lookup
     */
    @Nullable
    public List<Task<ProductSummaryDigest>> recognize(
            @Nullable final List<OcrProduct> ocrProducts,
            int bannerId,
            @Nullable final String storeId,
            @Nullable final String storeName,
            boolean previouslyScanned,
            boolean runInBackground,
            int batchSize
    ) {
        // Read before the field is overwritten, so the success callback can tell whether the
        // banner changed since the previous call.
        int lastScannedBannerId = this.bannerId.get();
        // With no known banner, a previously scanned receipt is looked up under the QSR merchant
        // banner id.
        if (bannerId == Retailer.UNKNOWN.bannerId() && previouslyScanned) {
            bannerId = QSR_MERCHANT_BANNER_ID;
        }
        // Decided once per call, before any lookup starts; the flag itself is set only when a
        // lookup succeeds.
        boolean isNewQSRMerchant = previouslyScanned && !previouslyDetectedQSRMerchant.get();

        // Stored before the empty check, so a call without products still records the banner.
        this.bannerId.set(bannerId);

        if (CollectionUtils.isNullOrEmpty(ocrProducts)) {
            // Null or empty input returns null, while a call whose products are all already
            // tracked returns an empty list.
            return null;
        }

        Timberland.d("ocr products batch size: " + ocrProducts.size());

        // The parameter is reassigned above, so the callback needs this effectively final copy.
        final int finalRetailerBannerId = bannerId;
        final List<List<OcrProduct>> chunks = CollectionUtils.chunked(ocrProducts, batchSize);

        Timberland.d("product recognize batch size: " + chunks.size());

        // Set by the first successful batch that empties the coordinator, so a later batch of
        // this call does not discard the summaries an earlier one stored.
        final AtomicBoolean coordinatorCleared = new AtomicBoolean(false);
        List<Task<ProductSummaryDigest>> productTasks = CollectionUtils.newArrayList();
        for (List<OcrProduct> chunk : chunks) {
            Timberland.d("product recognize items batch size: " + chunk.size());

            final List<OcrProduct> lookupInProgress = new ArrayList<>();
            for (OcrProduct ocrProduct : chunk) {
                // Skips nulls and products that already have a tracked status, so products seen
                // before are not looked up again.
                if (ocrProduct == null || coordinator.getStatusForSearch(ocrProduct) != LookupStatus.UNKNOWN) {
                    continue;
                }

                // Registered before the lookup starts because coordinator.put ignores items it
                // does not already hold.
                coordinator.add(ocrProduct);

                lookupInProgress.add(ocrProduct);
            }

            // Chunks that add no new products start no lookup and leave the running count
            // untouched.
            if (CollectionUtils.isNullOrEmpty(lookupInProgress)) {
                continue;
            }

            Timberland.d("product detector: recognize Products : Started");

            // Counted before the lookup is created, so a synchronous failure in the catch below
            // can still balance it.
            incrementAndNotify();
            try {
                Timberland.d("products size: " + lookupInProgress.size());
                productTasks.add(
                        lookup.products(lookupInProgress, bannerId, storeId, storeName, runInBackground, previouslyScanned)
                                .addOnSuccessListener(productSummaryDigest -> {
                                    ProductIntelLookupResults productIntelLookupResults = productSummaryDigest.lookupResponse();
                                    lookupResponses.add(productIntelLookupResults);
                                    if (productIntelLookupResults.throwable() != null) {
                                        throwables.incrementAndGet();
                                    } else {
                                        // On success, a banner change or a newly detected QSR
                                        // merchant empties the coordinator once per call,
                                        // discarding the entries it tracked before this call.
                                        if (isNewQSRMerchant) {
                                            previouslyDetectedQSRMerchant.set(true);
                                        }
                                        if (isNewQSRMerchant || (lastScannedBannerId != -1 && lastScannedBannerId != finalRetailerBannerId)) {
                                            if (coordinatorCleared.compareAndSet(false, true)) {
                                                coordinator.clear();
                                            }
                                            // This batch's products are registered again so the
                                            // summaries below can be stored.
                                            for (OcrProduct product : lookupInProgress) {
                                                coordinator.add(product);
                                            }
                                        }
                                    }

                                    List<ProductSummary> summaries = productSummaryDigest.summaries();
                                    if (!CollectionUtils.isNullOrEmpty(summaries)) {
                                        for (ProductSummary summary : summaries) {
                                            if (summary == null) {
                                                continue;
                                            }

                                            // The coordinator is keyed by OCR product, so
                                            // summaries without one cannot be stored.
                                            if (summary.ocrProduct() != null) {
                                                coordinator.put(summary.ocrProduct(), summary);
                                            }
                                        }
                                    }
                                    // Called after the summaries are stored, so a listener
                                    // reacting to COMPLETED can read them through foundProducts().
                                    decrementAndNotify();
                                    Timberland.d("product detector: recognize Products : Completed");
                                })
                                .addOnFailureListener(throwable -> {
                                    decrementAndNotify();
                                    Timberland.e(throwable);
                                })
                );
            } catch (Exception e) {
                Timberland.e(e);
                // The products of this chunk stay registered in the coordinator, so later calls
                // skip them.
                decrementAndNotify();
            }
        }

        return productTasks;
    }
}
