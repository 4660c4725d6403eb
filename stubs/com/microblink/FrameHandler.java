// Stand-in for the BlinkReceipt SDK's FrameHandler: processes a camera frame of one resolution class.
package com.microblink;

public interface FrameHandler {
    CameraFrameResult processImage(CameraFrameResult cameraFrame);
}
