/*
 * Joins an OCR result's date and time readings, each with its own confidence, into one DateTime
 * through DateUtils; the result may be null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OcrResult;
import com.microblink.core.DateTime;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.Mapper;

public final class OcrDateTransformer implements Mapper<DateTime, OcrResult> {

    @Override
    @Nullable
    public DateTime transform(@NonNull OcrResult ocrResult) {
        return DateUtils.dateTimeFromSources(ocrResult.date, ocrResult.dateConfidence, ocrResult.time, ocrResult.timeConfidence);
    }
}
