// Stand-in for the BlinkReceipt camera's CameraListener: receives camera frames.
package com.microblink.camera.hardware.camera;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;

public interface CameraListener {
    boolean canReceiveFrame();

    void onCameraFrame(ICameraFrame cameraFrame);

    void onHighResFrame(ICameraFrame cameraFrame);
}
