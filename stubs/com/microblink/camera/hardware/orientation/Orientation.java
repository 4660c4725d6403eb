// Stand-in for the BlinkReceipt camera's Orientation, with the Surface rotation of each.
package com.microblink.camera.hardware.orientation;

public enum Orientation {
    ORIENTATION_PORTRAIT(0), ORIENTATION_LANDSCAPE_LEFT(1), ORIENTATION_PORTRAIT_UPSIDE(2), ORIENTATION_LANDSCAPE_RIGHT(3), ORIENTATION_UNKNOWN(-1);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    public int intValue() { return value; }
}
