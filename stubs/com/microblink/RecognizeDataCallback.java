// Stand-in for the BlinkReceipt SDK's RecognizeDataCallback: receives what recognizing one frame gives.
package com.microblink;

public interface RecognizeDataCallback {
    void onBlurScoreChange(int score);

    void onProcessStateChanged(int status);

    void onRecognizerException(RecognizerException exception);

    void onRecognizerResult(RecognizerResult result);
}
