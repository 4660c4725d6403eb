/*
 * Performs OCR by forwarding the fields of each RecognizerDataItem to Sdk.performOcr. The static
 * block loads the native library when the class is first initialized, before any instance can call
 * into it.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;

import java.util.Objects;

final class DeepOcrRecognizer implements OcrRecognizer {

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    public DeepOcrRecognizer(@NonNull Sdk sdk) {
        // Throws NullPointerException at construction if no Sdk is given.
        Objects.requireNonNull(sdk);
        this.sdk = sdk;
    }



    @Override
    @Nullable
    public OcrResult perform(@NonNull RecognizerDataItem recognizerDataItem) {
        // A null country code becomes "US", and the boolean argument is true for a frame index of
        // 0 or below.
        return sdk.performOcr(
                recognizerDataItem.retailerId(),
                recognizerDataItem.ocrCorrections(),
                recognizerDataItem.bitmap(),
                recognizerDataItem.countryCode() != null ? recognizerDataItem.countryCode() : "US",
                recognizerDataItem.csv(),
                recognizerDataItem.frameIndex() <= 0,
                recognizerDataItem.bannerId(),
                recognizerDataItem.invertedOcr()
        );
    }
}
