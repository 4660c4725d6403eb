/*
 * Rewrites a map of detection results so that each key is wrapped as merchant_detection[key],
 * while the values are carried over unchanged.
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MerchantSummaryMapper implements Mapper<Map<String, String>, Map<String, String>> {

    /**
     * Creates merchant detection key for the provided OCR text source.
     */
    private String merchantDetectKey(@Nullable String source) {
        // A null key and an empty key both become "merchant_detection[]", so if both are present,
        // whichever the loop visits last overwrites the other.
        final String src = StringUtils.isNullOrEmpty(source) ? "" : source;
        // For example, the key "ocr" gives "merchant_detection[ocr]".
        return String.format(Locale.US, "merchant_detection[%s]", src);
    }

    @Nullable
    @Override
    public Map<String, String> transform(@NonNull Map<String, String> data) {
        final Map<String, String> result = new HashMap<>();
        // A null or empty input skips the loop, so callers get a new, empty map rather than null.
        if (!CollectionUtils.isNullOrEmpty(data)) {
            for (Map.Entry<String, String> e : data.entrySet()) {
                result.put(merchantDetectKey(e.getKey()), e.getValue());
            }
        }
        return result;
    }
}
