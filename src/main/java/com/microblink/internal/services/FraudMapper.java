/*
 * Builds a request field map by copying the given string fields and adding two values fixed at
 * construction: found_screen as "true" or "false", and merchant_confidence as the float's string
 * form (0.75f gives "0.75"). The merchant detection map is nested under merchant_detection only
 * when it has entries.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps and adds fraud information to the request payload.
 */
public final class FraudMapper implements Mapper<Map<String, Object>, Map<String, String>> {

    @Nullable
    private final Map<String, String> merchantDetectionResults;
    private final boolean screenFound;
    private final float merchantConfidence;

    public FraudMapper(boolean screenFound,
                       float merchantConfidence,
                       @Nullable Map<String, String> merchantDetectionResults) {
        this.screenFound = screenFound;
        this.merchantConfidence = merchantConfidence;
        this.merchantDetectionResults = merchantDetectionResults;
    }

    @NonNull
    @Override
    public Map<String, Object> transform(@NonNull Map<String, String> data) {
        // Copying leaves the caller's map unchanged; any found_screen or merchant_confidence keys
        // already in the input are overwritten by the puts below.
        final Map<String, Object> fields = data != null ? new HashMap<>(data) : new HashMap<String, Object>();
        fields.put("found_screen", Boolean.toString(screenFound));
        fields.put("merchant_confidence", String.valueOf(merchantConfidence));
        if (!CollectionUtils.isNullOrEmpty(merchantDetectionResults)) {
            fields.put("merchant_detection", merchantDetectionResults);
        }
        return fields;
    }
}
