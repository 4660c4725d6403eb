/*
 * Gathers device and processor details into a DeviceInfo and supplies a per-installation
 * identifier. uniqueId returns the random UUID kept in default shared preferences, creating and
 * storing one on first use. If reading or writing the preferences throws, it returns a fresh UUID
 * without saving it, so that result differs on every such call.
 */
package com.microblink.internal;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.util.DeviceInformation;
import com.microblink.internal.services.license.DeviceInfo;

import java.util.UUID;

public final class DeviceHelper {

    private static final String TAG = "DeviceHelper";

    private static final String UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID";

    private DeviceHelper() {
    }

    public static DeviceInfo deviceInfo(@NonNull Context context) {
        return new DeviceInfo(new DeviceInformation(context))
                .processorABI(DeviceManager.getProcessorABI())
                .maxCPUFrequency(DeviceManager.getMaxCPUFrequency())
                .numberOfCores(DeviceManager.getNumberOfCores())
                .processorCompatible(DeviceManager.isProcessorCompatible());
    }

    public static String uniqueId(@NonNull Context context) {
        try {
            String uniqueID = PreferenceManager.getDefaultSharedPreferences(context).getString(UNIQUE_ID_KEY, null);

            // An empty stored value is treated like a missing one and replaced with a new UUID.
            if (Utility.isNullOrEmpty(uniqueID)) {
                uniqueID = UUID.randomUUID().toString();
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(UNIQUE_ID_KEY, uniqueID)
                        .apply();
            }
            return uniqueID;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return UUID.randomUUID().toString();
        }
    }

}
