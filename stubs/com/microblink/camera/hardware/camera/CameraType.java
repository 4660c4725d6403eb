// Stand-in for the BlinkReceipt camera's CameraType.
package com.microblink.camera.hardware.camera;

public enum CameraType {
    CAMERA_BACKFACE, CAMERA_FRONTFACE, CAMERA_DEFAULT
}
