package com.microblink.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;
import com.microblink.core.internal.TypeValueUtils;

public final class MoneyUtils {
    private MoneyUtils() {
    }

    /**
     * Strictly positive, so negative amounts also return false.
     */
    public static boolean nonZero(final float amount) {
        return amount > 0;
    }

    public static boolean nonZero(@Nullable final FloatType amount) {
        return nonZero(TypeValueUtils.value(amount));
    }
}
