/*
 * Declares the two summary calls: uploading image files for a receipt id, and sending a summary
 * built from scan options, optional stats, scan results and an optional merchant. Both report
 * through a listener rather than a return value.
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

interface SummaryService {
    void images(@NonNull List<File> images, @NonNull String uuid,
                @NonNull OnCompleteListener<SummaryMediaResponse> callback);

    void summary(@NonNull ScanOptions options, @Nullable SummaryStats stats, @NonNull ScanResults results,
                 @Nullable MerchantResult merchant, @NonNull OnCompleteListener<SummaryResponse> callback);
}
