/*
 * Static numeric helpers for rounding doubles and for comparing floats and doubles with a
 * tolerance. Rounding goes through a BigDecimal built from the value's decimal text. The
 * comparisons read the IEEE 754 bit patterns as integers and count the distance in units in the
 * last place (ULPs). The eps overloads first try a 1-ULP match and then fall back to an absolute
 * difference. Plain equals treats NaN as unequal to everything, while the equalsIncludingNaN
 * variants treat two NaNs as equal. The bit-pattern constants at the end serve both the float and
 * the double paths.
 */
package com.microblink.core;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Precision {

    /**
     * Rounds half away from zero at the given number of decimal places, so round(2.345, 2) gives
     * 2.35 and round(-2.345, 2) gives -2.35.
     */
    public static double round(double value, int scale) {
        return round(value, scale, RoundingMode.HALF_UP);
    }

    public static double round(double value, int scale, @NonNull RoundingMode mode) {
        try {
            // Building from Double.toString rather than from the double itself uses the shortest
            // decimal that prints the value. So 2.345 is rounded as exactly 2.345, not as its
            // slightly smaller binary expansion.
            final BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
            final double result = bigDecimal.setScale(scale, mode).doubleValue();
            // A zero result is multiplied by the input to carry over its sign, so rounding -0.001
            // to 2 places gives -0.0 rather than +0.0.
            return result == 0.0 ? 0.0 * value : result;
        } catch (NumberFormatException e) {
            // Double.toString of NaN or an infinity is not text BigDecimal can parse, so such
            // input lands here. Infinities are returned unchanged, and anything else becomes NaN.
            Timberland.e(e);
            if (Double.isInfinite(value)) {
                return value;
            } else {
                return Double.NaN;
            }
        }
    }

    public static boolean equals(float x, float y) {
        return equals(x, y, 1);
    }

    public static boolean equals(float x, float y, float eps) {
        // True on a 1-ULP match or an absolute difference of at most eps. With NaN on either side
        // both tests fail.
        return equals(x, y, 1) || Math.abs(x - y) <= eps;
    }

    public static boolean equals(float x, float y, int maxUlps) {

        final int xInt = Float.floatToRawIntBits(x);
        final int yInt = Float.floatToRawIntBits(y);

        final boolean isEqual;
        // When the sign bits agree, neighbouring floats have neighbouring bit patterns, so the
        // integer difference of the raw bits is the distance in ULPs.
        if (((xInt ^ yInt) & SGN_MASK_FLOAT) == 0) {
            final int ulpsDiff = Math.abs(xInt - yInt);
            isEqual = ulpsDiff <= maxUlps;
        } else {
            // Opposite signs: the distance is measured through zero. It adds how far the positive
            // value's bits sit above +0 to how far the negative value's bits sit above -0. For
            // example, the smallest positive and smallest negative subnormals are 1 + 1 = 2 ULPs
            // apart, and +0 and -0 are 0 apart.
            final int deltaPlus;
            final int deltaMinus;
            if (xInt < yInt) {
                deltaPlus = yInt - POSITIVE_ZERO_FLOAT_BITS;
                deltaMinus = xInt - NEGATIVE_ZERO_FLOAT_BITS;
            } else {
                deltaPlus = xInt - POSITIVE_ZERO_FLOAT_BITS;
                deltaMinus = yInt - NEGATIVE_ZERO_FLOAT_BITS;
            }
            // The positive side alone must fit within maxUlps, and whatever budget is left must
            // then cover the negative side.
            if (deltaPlus > maxUlps) {
                isEqual = false;
            } else {
                isEqual = deltaMinus <= (maxUlps - deltaPlus);
            }
        }

        // NaN bit patterns can land within maxUlps of each other, so NaN is rejected explicitly
        // after the distance test.
        return (isEqual && !Float.isNaN(x) && !Float.isNaN(y));
    }

    public static boolean equalsIncludingNaN(float x, float y) {
        final boolean includeNan;
        final boolean isNaN = Float.isNaN(x) || Float.isNaN(y);
        if (isNaN) {
            // both must be Nan
            includeNan = Float.isNaN(x) && Float.isNaN(y);
        } else {
            includeNan = equals(x, y, 1);
        }
        return includeNan;
    }

    public static boolean equalsIncludingNaN(float x, float y, float eps) {
        // Two NaNs count as equal here, but a NaN against a number does not, because the eps
        // fallback is false whenever NaN is involved.
        return equalsIncludingNaN(x, y, 1) || Math.abs(x - y) <= eps;
    }

    public static boolean equalsIncludingNaN(float x, float y, int maxUlps) {
        final boolean isNaN = Float.isNaN(x) || Float.isNaN(y);
        final boolean nanEqual;
        if (isNaN) {
            nanEqual = Float.isNaN(x) && Float.isNaN(y);
        } else {
            nanEqual = equals(x, y, maxUlps);
        }
        return nanEqual;
    }

    public static boolean equals(double x, double y) {
        return equals(x, y, 1);
    }

    public static boolean equals(double x, double y, double eps) {
        return equals(x, y, 1) || Math.abs(x - y) <= eps;
    }

    public static boolean equals(double x, double y, int maxUlps) {

        // Double counterpart of the float ULP test, using 64-bit raw bits and the long constants
        // below.
        final long xInt = Double.doubleToRawLongBits(x);
        final long yInt = Double.doubleToRawLongBits(y);

        final boolean isEqual;
        if (((xInt ^ yInt) & SGN_MASK) == 0) {
            final long ulpsDiff = Math.abs(xInt - yInt);
            isEqual = ulpsDiff <= maxUlps;
        } else {
            final long deltaPlus;
            final long deltaMinus;
            if (xInt < yInt) {
                deltaPlus = yInt - POSITIVE_ZERO_BITS;
                deltaMinus = xInt - NEGATIVE_ZERO_BITS;
            } else {
                deltaPlus = xInt - POSITIVE_ZERO_BITS;
                deltaMinus = yInt - NEGATIVE_ZERO_BITS;
            }
            if (deltaPlus > maxUlps) {
                isEqual = false;
            } else {
                isEqual = deltaMinus <= (maxUlps - deltaPlus);
            }
        }

        return (isEqual && !Double.isNaN(x) && !Double.isNaN(y));
    }

    public static boolean equalsIncludingNaN(double x, double y) {
        final boolean includeNan;
        final boolean isNaN = Double.isNaN(x) || Double.isNaN(y);
        if (isNaN) {
            // both must be Nan
            includeNan = Double.isNaN(x) && Double.isNaN(y);
        } else {
            includeNan = equals(x, y, 1);
        }
        return includeNan;
    }

    public static boolean equalsIncludingNaN(double x, double y, double eps) {
        return equalsIncludingNaN(x, y) || (Math.abs(x - y) <= eps);
    }

    public static boolean equalsIncludingNaN(double x, double y, int maxUlps) {
        final boolean isNaN = Double.isNaN(x) || Double.isNaN(y);
        final boolean nanEqual;
        if (isNaN) {
            nanEqual = Double.isNaN(x) && Double.isNaN(y);
        } else {
            nanEqual = equals(x, y, maxUlps);
        }
        return nanEqual;
    }

    public static boolean equalsWithRelativeTolerance(double x, double y, double eps) {
        // This shortcut also covers x = y = 0, which would otherwise divide 0 by 0 below and give
        // NaN.
        if (equals(x, y, 1)) {
            return true;
        }
        final double absMax = Math.max(Math.abs(x), Math.abs(y));
        // The difference is scaled by the larger magnitude. For x=100, y=101 and eps=0.01 the
        // result is 1/101 ≈ 0.0099, which passes; for x=1, y=2 it is 0.5, which fails.
        final double relativeDifference = Math.abs((x - y) / absMax);
        return relativeDifference <= eps;
    }

    public static double representableDelta(double x, double originalDelta) {
        // Returns the delta as it survives being added to x. For x = 1e16 and delta 1.0, x + 1.0
        // rounds back to 1e16, so 0.0 is returned.
        return x + originalDelta - x;
    }

    public static int compareTo(final double x, final double y, final double eps) {
        // Values within eps (or 1 ULP) compare as 0; otherwise they are ordered by <. A NaN
        // argument falls through to 1.
        if (equals(x, y, eps)) {
            return 0;
        } else if (x < y) {
            return -1;
        } else {
            return 1;
        }
    }

    public static int compareTo(final double x, final double y, final int maxUlps) {
        if (equals(x, y, maxUlps)) {
            return 0;
        } else if (x < y) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Masks out the sign bit; the zero-bit constants below are the raw patterns of +0 and -0 that
     * the opposite-sign branches measure from.
     */
    private static final int SGN_MASK_FLOAT = 0x80000000;
    public static final int POSITIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(+0.0f);
    public static final int NEGATIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(-0.0f);
    private static final long SGN_MASK = 0x8000000000000000L;
    public static final long POSITIVE_ZERO_BITS = Double.doubleToRawLongBits(+0.0);
    public static final long NEGATIVE_ZERO_BITS = Double.doubleToRawLongBits(-0.0);
    public static final double EPSILON = Double.longBitsToDouble(0x3CA0000000000000L);
    public static final double SAFE_MIN = Double.longBitsToDouble(0x0010000000000000L);

}
