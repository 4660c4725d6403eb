// Stand-in for the BlinkReceipt core SDK's StringUtils.
package com.microblink.core.internal;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
