/*
 * Reduces the phones found by OCR to the text of the first entry, wrapped as a StringType; later
 * entries are ignored and an empty array gives null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;

public final class OcrPhoneMapper implements Mapper<StringType, OcrPhone[]> {

    @Override
    @Nullable
    public StringType transform(@NonNull OcrPhone[] phones) {
        if (phones.length > 0) {
            return TypeValueUtils.valueOf(phones[0].itemText);
        } else {
            return null;
        }
    }
}
