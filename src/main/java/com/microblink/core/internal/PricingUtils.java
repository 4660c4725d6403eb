package com.microblink.core.internal;

import androidx.annotation.Nullable;

import com.microblink.core.FloatType;

public final class PricingUtils {

    /**
     * Use this defined magic number for price parsing.
     * If an actual price is parsed as this, then it will actually be considered
     * as invalid. But at least this way, we don't need a Float/Int Type as a parser
     * return value for the price and can still show whether the price value is valid or not.
     */
    public final static float PARSER_MAGIC_NUMBER_INVALID_PRICE = -31000.0f;

    public PricingUtils() {
        throw new InstantiationError("PriceUtils should not init!");
    }

    /**
     * A null FloatType reads as 0.0, which counts as valid.
     */
    public static boolean valid(@Nullable FloatType floatType) {
        final float priceValue = TypeValueUtils.value(floatType);
        return valid(priceValue);
    }

    /**
     * This uses a 0.001 tolerance on either sign. For example, 0.0005 and -0.0005 give the
     * default, and 0.01 is kept.
     */
    public static float valueOrDefault(float priceValue, float defaultValue) {
        // a value of (almost) zero falls back to the default
        final boolean isValid = Math.abs(priceValue) > 0.001;
        return isValid ? priceValue : defaultValue;
    }

    public static boolean valid(float priceValue) {
        // For example, -31000.0005 is invalid and -30999.5 is valid.
        return Math.abs(priceValue - PARSER_MAGIC_NUMBER_INVALID_PRICE) > 0.001;
    }
}
