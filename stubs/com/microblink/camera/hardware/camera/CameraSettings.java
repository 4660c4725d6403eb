// Stand-in for the BlinkReceipt camera's CameraSettings: how the camera is to be opened.
package com.microblink.camera.hardware.camera;

public class CameraSettings {
    private boolean preferCamera1ForSamsungDevices;
    private int minAllowedVideoResolution;

    public void setPreferCamera1ForSamsungDevices(boolean prefer) { preferCamera1ForSamsungDevices = prefer; }

    public void setMinAllowedVideoResolution(int resolution) { minAllowedVideoResolution = resolution; }
}
