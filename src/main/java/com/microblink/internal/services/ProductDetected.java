/*
 * Mutable holder that pairs a detected product summary with its lookup status; the status starts
 * as PENDING and the product stays null until it is assigned.
 */
package com.microblink.internal.services;

import androidx.annotation.Nullable;

import com.microblink.internal.ProductSummary;

/**
 * Detailed snapshot product information.
 */
public final class ProductDetected {
    /**
     * Detected product summary.
     */
    @Nullable
    public ProductSummary product;

    /**
     * Current product lookup status.
     */
    @Nullable
    public LookupStatus lookupStatus = LookupStatus.PENDING;

    @Override
    public String toString() {
        return "ProductDetected{" +
            "product=" + product +
            ", lookupStatus=" + lookupStatus +
            '}';
    }
}
