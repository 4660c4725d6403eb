// Stand-in for the BlinkReceipt SDK's DeviceConfiguration: records the device's screen rotation for the camera code.
package com.microblink.internal;

import android.content.Context;
import android.content.res.Configuration;
import com.microblink.device.DeviceRotation;

public final class DeviceConfiguration {
    private DeviceConfiguration() {}

    public static void setup(Context context) {
        DeviceRotation.setRotation(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
    }
}
