/*
 * Contract for recognizing one data item, returning an OcrResult or null.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OcrRecognizer {

    @Nullable
    OcrResult perform(@NonNull RecognizerDataItem dataItem);
}
