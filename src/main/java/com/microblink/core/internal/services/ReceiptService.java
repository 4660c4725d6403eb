/*
 * Declares blocking receipt lookups: aggregated e-receipts for a batch of requests, one frame
 * image by id, and debug information by blink receipt id, each possibly null.
 */
package com.microblink.core.internal.services;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A service for generic receipt related information querying.
 */
public interface ReceiptService {

    @Nullable List<EReceipt> aggregateResults(@NonNull List<AggregateRequest> aggregateRequests);

    @Nullable Bitmap frame(@NonNull String blinkReceiptId);

    @Nullable ReceiptInfo information(@NonNull String blinkReceiptId);
}
