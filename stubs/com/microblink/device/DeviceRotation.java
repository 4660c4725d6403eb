// Stand-in for the BlinkReceipt SDK's DeviceRotation: the last device rotation reported to it (0 = portrait, 1 = landscape).
package com.microblink.device;

public final class DeviceRotation {
    private static volatile int rotation;

    private DeviceRotation() {}

    public static int getRotation() { return rotation; }

    public static void setRotation(int value) { rotation = value; }
}
