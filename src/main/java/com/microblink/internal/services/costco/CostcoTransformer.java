/*
 * Reduces the per-file responses to one Costco record: the first response, in the map's iteration
 * order, whose date has a non-empty value supplies date, time and total together.
 */
package com.microblink.internal.services.costco;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EntityMapper;
import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.linux.LinuxResponse;

import java.util.Map;

public final class CostcoTransformer implements EntityMapper<Costco, Map<Integer, LinuxResponse>> {

    @Nullable
    @Override
    public Costco transform(@NonNull Map<Integer, LinuxResponse> from) {
        if (!Utility.isNullOrEmpty(from)) {
            for (Map.Entry<Integer, LinuxResponse> entry : from.entrySet()) {
                LinuxResponse response = entry.getValue();
                StringType date = response.date();
                if (!Utility.isNullOrEmpty(TypeValueUtils.value(date))) {
                    return new Costco(date, response.time(), response.total());
                }
            }
        }
        // Reached for a null or empty map, or when no response carries a date; for example {0: no
        // date, 1: no date} gives null.
        return null;
    }
}
