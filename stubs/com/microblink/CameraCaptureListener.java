// Stand-in for the BlinkReceipt SDK's CameraCaptureListener: receives a captured picture or the capture's error.
package com.microblink;

public interface CameraCaptureListener {
    void onCaptured(BitmapResult result);

    void onException(Throwable throwable);
}
