/*
 * Converts a non-null source entity of type S into a T, and may return null when no result can be
 * produced.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface EntityMapper<T, S> {
    @Nullable
    T transform(@NonNull S entity);
}
