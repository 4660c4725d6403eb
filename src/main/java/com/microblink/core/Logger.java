/*
 * Declares a logging contract of grouped overloads. For each level method, and for log, which
 * takes an explicit int priority, there is one form with a message and arguments, one with only a
 * throwable, and one with both.
 */
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {

    void d(@NonNull String message, @NonNull Object... args);

    void d(@Nullable Throwable throwable);

    void d(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    void e(@NonNull String message, @NonNull Object... args);

    void e(@Nullable Throwable throwable);

    void e(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    /**
     * Takes a flag that switches logging on or off. The interface says nothing about the default
     * state.
     */
    void enable(boolean enabled);

    void i(@NonNull String message, @NonNull Object... args);

    void i(@Nullable Throwable throwable);

    void i(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    /**
     * The priority is a plain int, and the interface does not restrict its range.
     */
    void log(int priority, @NonNull String message, @NonNull Object... args);

    void log(int priority, @Nullable Throwable throwable);

    /**
     * The throwable may be null here, while the message and args are marked non-null.
     */
    void log(int priority, @Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    /**
     * Returns a Logger rather than void, so a tag can be chained before a logging call.
     */
    @NonNull
    Logger tag(@NonNull String tag);

    void v(@NonNull String message, @NonNull Object... args);

    void v(@Nullable Throwable throwable);

    void v(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    void w(@NonNull String message, @NonNull Object... args);

    void w(@Nullable Throwable throwable);

    void w(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

    void wtf(@NonNull String message, @NonNull Object... args);

    void wtf(@Nullable Throwable throwable);

    void wtf(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args);

}
