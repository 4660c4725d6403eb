// Stand-in for the BlinkReceipt camera's CameraAspectMode.
package com.microblink.camera.view;

public enum CameraAspectMode {
    ASPECT_FIT, ASPECT_FILL
}
