// Stand-in for the BlinkReceipt SDK's RecognizerCallback: receives a scan's results, progress and errors.
package com.microblink;

import com.microblink.core.ScanResults;

public interface RecognizerCallback {
    void onRecognizerDone(ScanResults scanResults, Media media);

    void onRecognizerException(Throwable throwable);

    void onRecognizerResultsChanged(RecognizerResult recognizerResult);
}
