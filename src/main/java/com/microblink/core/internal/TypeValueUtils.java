/*
 * Null-tolerant accessors and factories for the IntType, FloatType and StringType wrappers. Each
 * getter returns the wrapper's value or confidence, or a caller-given default when the wrapper is
 * null. The shorter overloads fix those defaults: 0 for numbers, "" for strings and -1 for
 * confidence. The valueOf overloads each build a new wrapper from a raw value and a confidence.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.IntType;
import com.microblink.core.StringType;

public final class TypeValueUtils {

    public static float confidence(@Nullable IntType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float value(@Nullable FloatType type, float defaultValue) {
        return type != null ? type.value() : defaultValue;
    }

    public static int value(@Nullable IntType type, int defaultValue) {
        return type != null ? type.value() : defaultValue;
    }

    @Nullable
    public static String value(@Nullable StringType type, @NonNull String defaultValue) {
        // Both a null wrapper and a wrapper holding a null or empty string fall back to the
        // default. A StringType holding "" therefore returns defaultValue.
        final String value = type != null ? type.value() : null;
        return !StringUtils.isNullOrEmpty(value) ? value : defaultValue;
    }

    @NonNull
    public static String value(@Nullable StringType type) {
        // The result is "" for a null wrapper or an empty value.
        return TypeValueUtils.value(type, "");
    }

    public static float value(@Nullable FloatType type) {
        return TypeValueUtils.value(type, 0.0f);
    }

    public static float confidence(@Nullable FloatType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float confidence(@Nullable FloatType type) {
        // The confidence is -1 whenever the wrapper is null.
        return TypeValueUtils.confidence(type, -1.0f);
    }

    public static int value(@Nullable IntType type) {
        return TypeValueUtils.value(type, 0);
    }

    public static float confidence(@Nullable IntType type) {
        return TypeValueUtils.confidence(type, -1.0f);
    }

    public static float confidence(@Nullable StringType type, float defaultValue) {
        return type != null ? type.confidence() : defaultValue;
    }

    public static float confidence(@Nullable StringType type) {
        return TypeValueUtils.confidence(type, -1.0f);
    }

    @NonNull
    public static IntType valueOf(int ret, float confidence) {
        return new IntType(ret, confidence);
    }

    @NonNull
    public static StringType valueOf(@NonNull String ret, float confidence) {
        return new StringType(ret, confidence);
    }

    @NonNull
    public static StringType valueOf(@NonNull String ret) {
        // A string created without a confidence gets 0.
        return TypeValueUtils.valueOf(ret, 0.0f);
    }

    @NonNull
    public static FloatType valueOf(float ret, float confidence) {
        return new FloatType(ret, confidence);
    }
}
