/*
 * Builds a PhoneMatch from the first OCR phone candidate only, after stripping parentheses and
 * hyphens from its text; an empty array gives null.
 */
package com.microblink.internal.phone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Mapper;
import com.microblink.internal.OcrPhone;

/**
 * Parses and maps phone results.
 */
public final class PhoneMatchMapper implements Mapper<PhoneMatch, OcrPhone[]> {

    @NonNull
    private String formatPhone(@NonNull String phone) {
        // The character class removes '(', ')' and '-' but keeps spaces and dots, so "(555)
        // 123-4567" becomes "555 1234567".
        return phone
            .replaceAll("[()-]", "");
    }

    @Nullable
    @Override
    public PhoneMatch transform(@NonNull OcrPhone[] data) {
        final PhoneMatch match;
        // only first phone result is passed on
        if (data.length > 0) {
            final OcrPhone ocrPhone = data[0];
            match = new PhoneMatch(new PhoneNumber().number(formatPhone(ocrPhone.itemText)));
        } else {
            match = null;
        }
        return match;
    }
}
