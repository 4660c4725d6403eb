// Stand-in for the BlinkReceipt SDK's TypeValueUtils: null-safe values and confidences of recognized fields.
package com.microblink;

import com.microblink.core.FloatType;
import com.microblink.core.StringType;

public final class TypeValueUtils {
    private TypeValueUtils() {}

    public static String value(StringType type) { return type != null ? type.value() : null; }

    public static String value(StringType type, String fallback) { return type != null && type.value() != null ? type.value() : fallback; }

    public static float value(FloatType type) { return type != null ? type.value() : 0f; }

    public static float confidence(StringType type) { return type != null ? type.confidence() : 0f; }

    public static float confidence(FloatType type) { return type != null ? type.confidence() : 0f; }

    public static StringType valueOf(String value) { return value != null ? new StringType(value) : null; }

    public static StringType valueOf(String value, float confidence) { return value != null ? new StringType(value, confidence) : null; }
}
