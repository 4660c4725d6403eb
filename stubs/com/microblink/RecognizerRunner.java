// Stand-in for the BlinkReceipt SDK's RecognizerRunner.
// Recognizing a frame needs the native OCR engine, a device this host lacks, so the run reports that to the callback.
package com.microblink;

import android.content.Context;
import com.microblink.internal.Sdk;

final class RecognizerRunner implements Runnable {
    private final RecognizeDataCallback callback;

    RecognizerRunner(Sdk sdk, Context context, RecognizerOptions options, ScanOptions scanOptions, int frameIndex,
                     BitmapResult bitmap, RecognizeDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onRecognizerException(new RecognizerException("The OCR engine is not available on this device"));
    }
}
