// Stand-in for the BlinkReceipt SDK's CameraDataListener: receives processed camera frames.
package com.microblink;

public interface CameraDataListener {
    void onCameraFrameResults(BitmapResult result);

    void onCameraFrameException(Exception e);

    void onEdgeDetectionResults(EdgeDetectionResult result);
}
