/*
 * Builds product summaries locally by mapping each OCR product through a ProductMapper created
 * from the scan options. The result is wrapped in a completed-on-call Task, so callers attach
 * listeners the same way they would for a remote lookup. The banner, store and scan arguments do
 * not influence the mapping.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;

import java.util.ArrayList;
import java.util.List;

public class ProductLookupImpl implements ProductLookup {

    @NonNull
    private final ProductMapper mapper;

    ProductLookupImpl(@NonNull ScanOptions options) {
        this.mapper = new ProductMapper(options);
        Timberland.d("product lookup summaries without intel key");
    }

    @NonNull
    @Override
    public Task<ProductSummaryDigest> products(
            @NonNull List<OcrProduct> products,
            int bannerId,
            @Nullable String storeId,
            @Nullable String storeName,
            boolean runInBackground,
            boolean previouslyScanned
    ) {
        // Tasks.call without an executor runs the callable on the main application thread, so the
        // mapping happens there.
        return Tasks.call(() -> {
            try {
                final List<ProductSummary> summaries = new ArrayList<>();
                // Each summary pairs the mapped product with the OCR product it came from, so a
                // consumer can match summaries back to their inputs.
                for (OcrProduct product : products) {
                    summaries.add(new ProductSummary().product(mapper.transform(product)).ocrProduct(product));
                }
                return new ProductSummaryDigest(summaries);
            } catch (Exception e) {
                Timberland.e(e);
                return new ProductSummaryDigest(CollectionUtils.<ProductSummary>newArrayList());
            }
        });
    }
}
