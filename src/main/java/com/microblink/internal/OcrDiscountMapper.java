/*
 * Copies an array of OCR discounts into a new mutable list in array order; an empty array yields
 * an empty list, not null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OcrDiscountMapper implements Mapper<List<OcrDiscount>, OcrDiscount[]> {

    @Override
    @Nullable
    public List<OcrDiscount> transform(@NonNull OcrDiscount[] ocrDiscounts) {
        List<OcrDiscount> discounts = new ArrayList<>();
        if (ocrDiscounts.length > 0) {
            // The list holds the same OcrDiscount objects as the array; only the references are
            // copied.
            discounts.addAll(Arrays.asList(ocrDiscounts));
        }
        return discounts;
    }
}
