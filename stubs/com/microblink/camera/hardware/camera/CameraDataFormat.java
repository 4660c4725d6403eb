// Stand-in for the BlinkReceipt camera's CameraDataFormat: the pixel layout of a frame.
package com.microblink.camera.hardware.camera;

public enum CameraDataFormat {
    YUV_NV21, MULTI_PLANAR_YUV_420_888, ARGB, BGRA
}
