// Stand-in for the BlinkReceipt camera's DeviceManager: facts about this device's processor.
package com.microblink.camera.hardware;

import android.content.Context;
import android.os.Build;
import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceManager {
    private final Context context;

    public DeviceManager(Context context, boolean verbose) {
        this.context = context;
    }

    public Context context() { return context; }

    public static String getProcessorABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** In kHz, from the kernel's cpufreq; -1 when it can't be read. */
    public static int getMaxCPUFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean isProcessorCompatible() {
        return com.microblink.core.ProcessorUtils.isProcessorCompatible();
    }
}
