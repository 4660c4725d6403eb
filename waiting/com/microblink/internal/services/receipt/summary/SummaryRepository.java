/*
 * Passes image-upload and summary requests straight through to a SummaryService and returns
 * itself, so calls can be chained. The public constructor always uses a new SummaryServiceImpl,
 * while the private one accepts any service.
 */
package com.microblink.internal.services.receipt.summary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnCompleteListener;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.internal.merchant.MerchantResult;

import java.io.File;
import java.util.List;

public final class SummaryRepository {
    private SummaryService service;

    public SummaryRepository() {
        this(new SummaryServiceImpl());
    }

    private SummaryRepository(@NonNull SummaryService service) {
        this.service = service;
    }

    @NonNull
    public SummaryRepository images(@NonNull List<File> images, @NonNull String uuid,
                                    @NonNull OnCompleteListener<SummaryMediaResponse> callback) {
        // The method reference wraps the caller's listener in a new OnCompleteListener that
        // forwards each result unchanged; the summary call below works the same way.
        service.images(images, uuid, callback::onComplete);
        return this;
    }

    @NonNull
    public SummaryRepository summary(@NonNull ScanOptions options, @Nullable SummaryStats stats,
                                     @NonNull ScanResults results, @Nullable MerchantResult merchant,
                                     @NonNull OnCompleteListener<SummaryResponse> callback) {
        service.summary(options, stats, results, merchant, callback::onComplete);
        return this;
    }
}
