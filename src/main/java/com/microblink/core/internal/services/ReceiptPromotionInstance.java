package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A model representing a single phase ("instance") of a multi-phase promotion as returned by the
 * server.
 */
public final class ReceiptPromotionInstance {

    /**
     * Indices are kept as sent. Nothing here checks them against the product list length, so
     * callers must bounds-check before indexing.
     */
    @SerializedName("qualified_product_indices")
    private List<Integer> qualifiedProductIndices;

    /**
     * A list of the receipt product "indices" (that is, their ordinal index in the receipt's
     * product list) that qualified for this promotion entry.
     *
     * @return A list of the receipt product "indices" that qualified for this promotion entry.
     */
    @Nullable
    public List<Integer> qualifiedProductIndices() {
        return qualifiedProductIndices;
    }

    @Override
    public String toString() {
        return "ReceiptPromotionInstance{" +
                "qualifiedProductIndices=" + qualifiedProductIndices +
                '}';
    }
}
