// Stand-in for the BlinkReceipt SDK's CameraOrientation: the orientation a frame was taken in.
package com.microblink;

public enum CameraOrientation {
    ORIENTATION_UNKNOWN, ORIENTATION_PORTRAIT, ORIENTATION_PORTRAIT_UPSIDE_DOWN, ORIENTATION_LANDSCAPE_LEFT, ORIENTATION_LANDSCAPE_RIGHT
}
