// Stand-in for the BlinkReceipt SDK's OcrResultsRunner: collects the scanning session's OCR results from the native
// engine; this host has none, so the run reports that to the callback instead of results.
package com.microblink;

import android.content.Context;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.summary.SummaryStats;

final class OcrResultsRunner implements Runnable {
    private final Sdk sdk;
    private final RecognizerCallback callback;

    OcrResultsRunner(Context context, ScanOptions options, SummaryStats stats, int frameIndex, boolean preliminary, Sdk sdk,
                     RecognizerCallback callback) {
        this(context, options, frameIndex, preliminary, sdk, callback);
    }

    OcrResultsRunner(Context context, ScanOptions options, int frameIndex, boolean preliminary, Sdk sdk, RecognizerCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (sdk.scanningSessionEnded() != null) return;
        } catch (Throwable ignored) {
            // the engine's natives aren't there
        }
        callback.onRecognizerException(new RecognizerException("The OCR engine is not available on this device"));
    }
}
