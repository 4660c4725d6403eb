/*
 * Tracks lookup progress per item in a map from item to a ProductDetected record, guarded by one
 * lock. Items are registered with add, marked COMPLETED with an optional summary through put, and
 * queried with getStatusForSearch. products() snapshots every record's summary, and clear() drops
 * all tracking.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.microblink.internal.ProductSummary;
import com.microblink.internal.services.LookupStatus;
import com.microblink.internal.services.ProductDetected;

import java.util.ArrayList;
import java.util.List;

public class ProductResultCoordinator<T> {

    /**
     * The lock is static, so every coordinator instance synchronizes on the same monitor, not only
     * this one.
     */
    private static final Object lock = new Object();
    private ArrayMap<T, ProductDetected> lookUp = new ArrayMap<>();

    ProductResultCoordinator() {
    }

    public void add(@NonNull T item) {
        synchronized (lock) {
            if (lookUp.containsKey(item)) {
                return;
            }
            lookUp.put(item, new ProductDetected());
        }
    }

    /**
     * Items that were never added, or were removed by clear, are ignored, so a late result for a
     * cleared item is dropped.
     */
    void put(@NonNull T item, @Nullable ProductSummary product) {
        synchronized (lock) {
            if (!lookUp.containsKey(item)) {
                return;
            }

            ProductDetected productDetected = lookUp.get(item);
            if (productDetected == null) {
                return;
            }

            // A null summary keeps any product already stored but still marks the item COMPLETED.
            if (product != null) {
                productDetected.product = product;
            }

            productDetected.lookupStatus = LookupStatus.COMPLETED;
        }
    }

    public void clear() {
        synchronized (lock) {
            lookUp.clear();
        }
    }

    /**
     * Absent items and null records both report UNKNOWN, which callers can treat as not yet
     * requested.
     */
    LookupStatus getStatusForSearch(T item) {
        LookupStatus lookupStatus;
        synchronized (lock) {
            if (!lookUp.containsKey(item)) {
                lookupStatus = LookupStatus.UNKNOWN;
            } else {
                ProductDetected product = lookUp.get(item);
                lookupStatus = product != null ? product.lookupStatus : LookupStatus.UNKNOWN;
            }
        }
        return lookupStatus;
    }

    /**
     * Returns a new list with one entry per tracked item, including items whose lookup has not
     * completed yet.
     */
    @NonNull
    public List<ProductSummary> products() {
        List<ProductSummary> productSummaries;
        synchronized (lock) {
            productSummaries = new ArrayList<>();
            for (ProductDetected productDetected : lookUp.values()) {
                productSummaries.add(productDetected.product);
            }
        }
        return productSummaries;
    }
}
