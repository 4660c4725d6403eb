package com.microblink;

import androidx.annotation.Nullable;

/**
 * Listener that produces nullable value.
 * @param <T> value type or {@link Void}
 */
public interface OnNullableCompleteListener<T> {
    /**
     * Called when completed.
     * @param result the result
     */
    void onComplete(@Nullable final T result);
}
