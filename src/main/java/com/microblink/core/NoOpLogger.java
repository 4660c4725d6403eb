/*
 * Implements the Logger interface with bodies that discard every call, so code holding a Logger
 * can log unconditionally with no output or side effects. Each level method (d, e, i, v, w, wtf
 * and the log overloads) and enable does nothing. tag hands back the same instance, so chained
 * tag-then-log calls also go nowhere. The class keeps no fields, so one instance behaves the same
 * wherever it is used.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Keep stops code shrinkers from removing or renaming this class and its members.
 */
@Keep
public final class NoOpLogger implements Logger {

    @Override
    public void d(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void d(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void d(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    /**
     * The flag is ignored: passing true does not turn on any output, because no method here writes
     * anything.
     */
    @Override
    public void enable(boolean enabled) {
        //no-op
    }

    @Override
    public void e(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void e(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void e(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void i(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void i(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void i(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    /**
     * The priority is never read, so any int is accepted silently, including values outside the
     * usual log levels.
     */
    @Override
    public void log(int priority, @Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void log(int priority, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void log(int priority, @Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @NonNull
    @Override
    public Logger tag(@NonNull String tag) {
        // Returns this rather than a tagged copy, since there is no tag to store; a call such as
        // tag("x").d(...) still ends in a no-op.
        return this;
    }

    @Override
    public void v(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void v(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void v(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void w(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void w(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void w(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void wtf(@NonNull String message, @NonNull Object... args) {
        //no-op
    }

    @Override
    public void wtf(@Nullable Throwable throwable) {
        //no-op
    }

    @Override
    public void wtf(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... args) {
        //no-op
    }
    
}
