package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Converts an S into a T. Implementations may return null, for example for empty input.
 */
public interface Mapper<T, S> {

    /**
     * Take the input object, and return the output object.
     *
     * @return The transformed object.
     */
    @Nullable
    T transform(@NonNull S obj);
}
