// Stand-in for the BlinkReceipt SDK's RectValidator: a relative rectangle must lie within 0..1 and not be empty.
package com.microblink.validation;

import android.graphics.RectF;

public final class RectValidator {
    private RectValidator() {}

    public static void validate(RectF rect) {
        if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > 1 || rect.bottom > 1 || rect.width() <= 0 || rect.height() <= 0) {
            throw new IllegalArgumentException("Rectangle must lie within (0, 0, 1, 1) and not be empty: " + rect);
        }
    }
}
