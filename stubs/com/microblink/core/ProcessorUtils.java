// Stand-in for the BlinkReceipt core SDK's ProcessorUtils: hands on to the project's Processor.DEVICE check.
package com.microblink.core;

import com.microblink.core.internal.Processor;
import java.io.IOException;

public final class ProcessorUtils {
    private ProcessorUtils() {}

    public static boolean isProcessorCompatible() {
        try {
            return Processor.DEVICE.compatible();
        } catch (IOException e) {
            return false;
        }
    }
}
