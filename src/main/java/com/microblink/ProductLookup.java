/*
 * Defines the single operation for looking up product summaries for a batch of OCR products, given
 * banner, store and scan flags, and returning the result as an asynchronous Task of a digest.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummaryDigest;

import java.util.List;

public interface ProductLookup {
    @NonNull
    Task<ProductSummaryDigest> products(
            @NonNull List<OcrProduct> products,
            int bannerId,
            @Nullable String storeId,
            @Nullable String storeName,
            boolean runInBackground,
            boolean previouslyScanned
    );
}
