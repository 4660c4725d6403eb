/*
 * Creates an OcrRecognizer from an int type constant that the Recognizer IntDef lets lint check.
 * LINUX_RECOGNIZER builds a Linux recognizer from context and SDK, DEEP_OCR_RECOGNIZER builds a
 * DeepOcrRecognizer from the SDK alone, and any other value throws IllegalArgumentException.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.microblink.internal.Sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class OcrRecognizerFactory {

    /**
     * Source retention makes this a lint-time check only, so create still needs its default branch
     * for unchecked values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LINUX_RECOGNIZER, DEEP_OCR_RECOGNIZER})
    @interface Recognizer {
    }

    public static final int LINUX_RECOGNIZER = 0;
    public static final int DEEP_OCR_RECOGNIZER = 1;

    @NonNull
    public static OcrRecognizer create(@NonNull Context context, @NonNull Sdk sdk, @Recognizer int type) {
        switch (type) {
            case LINUX_RECOGNIZER:
                return new LinuxOcrRecognizer(context, sdk);

            case DEEP_OCR_RECOGNIZER:
                return new DeepOcrRecognizer(sdk);

            default:
                throw new IllegalArgumentException("Unsupported type");
        }
    }
}
