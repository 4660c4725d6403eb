// Stand-in for the BlinkReceipt SDK's BaseCameraListener: a CameraListener that takes every frame and ignores it.
package com.microblink;

import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;

public abstract class BaseCameraListener implements CameraListener {
    @Override public boolean canReceiveFrame() { return true; }

    @Override public void onCameraFrame(ICameraFrame cameraFrame) {}

    @Override public void onHighResFrame(ICameraFrame cameraFrame) {}
}
