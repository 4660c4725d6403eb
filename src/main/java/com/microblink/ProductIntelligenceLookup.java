/*
 * Sends OCR-read products to a remote product lookup and turns the reply into a
 * ProductSummaryDigest. products builds lookup items from the non-null OCR products, pairs them
 * with the OCR list in a ProductIntelligenceMapper, and queues the request on the repository. When
 * the reply arrives, handleResponse maps it to summaries. If that yields nothing, it maps every
 * OCR product locally, and it passes the result together with any error to the listener. The
 * Task-returning overload wraps this callback.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductIntelligenceMapper;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.Utility;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductServiceImpl;

import java.util.ArrayList;
import java.util.List;

public final class ProductIntelligenceLookup implements ProductLookup {

    private final ProductMapper productMapper;
    private ProductLookupRepository repository;
    private final String key;

    @VisibleForTesting
    public ProductIntelligenceLookup(
            @NonNull final ScanOptions options,
            @NonNull final Context context,
            @NonNull final String key
    ) {
        this.key = key;
        productMapper = new ProductMapper(options);
        // It uses the application context when one exists, so the repository does not keep an
        // Activity context alive. It falls back to the given context when getApplicationContext
        // returns null.
        repository = new ProductLookupRepository(
                options,
                context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new ProductServiceImpl()
        );
    }

    @NonNull
    @Override
    public Task<ProductSummaryDigest> products(@NonNull final List<OcrProduct> ocrProducts, final int bannerId, @Nullable final String storeId, @Nullable final String storeName, final boolean runInBackground, final boolean previouslyScanned) {
        // The Task completes only through setResult, so lookup errors reach callers inside the
        // digest's throwable rather than as a failed Task. storeId, storeName, runInBackground and
        // previouslyScanned are not used.
        final TaskCompletionSource<ProductSummaryDigest> source = new TaskCompletionSource<>();
        products(ocrProducts, bannerId, null, source::setResult);
        return source.getTask();
    }

    public void products(@NonNull final List<OcrProduct> ocrProducts, final int page, @Nullable final String query, @NonNull final OnCompleteListener<ProductSummaryDigest> listener) {
        final List<ProductLookupItem> items = new ArrayList<>();

        for (final OcrProduct ocrProduct : ocrProducts) {
            // Null entries are skipped, so items can be shorter than ocrProducts. The mapper
            // receives both lists to line them up.
            if (ocrProduct != null) {
                items.add(new ProductLookupItem(ocrProduct.description, ocrProduct.sku, ocrProduct.price, ocrProduct.line));
            }
        }

        final ProductIntelligenceMapper mapper = new ProductIntelligenceMapper(ocrProducts, items);

        repository.enqueue(
                items,
                page,
                query,
                response -> handleResponse(mapper, ocrProducts, listener, response), key
        );
    }

    private void handleResponse(
            final ProductIntelligenceMapper mapper,
            final List<OcrProduct> ocrProducts,
            final OnCompleteListener listener,
            final ProductLookupResponse response
    ) {

        // A null response skips remote mapping entirely and leads straight into the local fallback
        // below.
        final List<ProductSummary> summaries = response != null ? mapper.transform(response) : null;

        final List<ProductSummary> finalSummaries = new ArrayList<>();

        if (!Utility.isNullOrEmpty(summaries)) {
            finalSummaries.addAll(summaries);
        } else {
            // Fall back to locally mapped products when the lookup yields nothing.
            for (OcrProduct ocrProduct : ocrProducts) {
                finalSummaries.add(new ProductSummary().product(productMapper.transform(ocrProduct)).ocrProduct(ocrProduct));
            }
        }

        // The response's throwable goes into the digest even when the fallback list was used.
        // Callers can get local summaries together with an error.
        listener.onComplete(new ProductSummaryDigest(finalSummaries, response != null ? response.throwable() : null));
    }
}
