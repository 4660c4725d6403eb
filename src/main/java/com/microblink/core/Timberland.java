package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.logging.DefaultLogger;
import com.microblink.core.internal.StringUtils;

/**
 * Static facade which forwards all calls to the currently active {@link Logger}, which
 * can be set via the {@link #logger(Logger)} method. If none is set, a {@link DefaultLogger}
 * is created on first use.
 */
public final class Timberland {

    /**
     * Volatile so that a logger assigned on one thread is seen by the others. It is public, so it
     * can also be assigned directly, bypassing the null check in logger(Logger).
     */
    @Nullable
    public static volatile Logger activeLogger;

    /**
     * Creates a DefaultLogger only while no logger is set, so it never replaces one that was set.
     * The check is repeated under the class lock, which logger(Logger) also holds, so concurrent
     * first calls create at most one DefaultLogger.
     */
    public static void ensureLoggerInitialized() {
        if (activeLogger == null) {
            synchronized (Timberland.class) {
                if (activeLogger == null) {
                    activeLogger = new DefaultLogger();
                }
            }
        }
    }

    /**
     * Changes the value of the {@link Logger} instance used for logging to the
     * specified one.
     *
     * @param logger The logger to use
     */
    public static void logger(@NonNull Logger logger) {
        //noinspection ConstantConditions
        if (logger == null) {
            // The @NonNull annotation is not enforced at runtime. This explicit check keeps a null
            // from clearing the active logger.
            throw new NullPointerException();
        }
        //noinspection ConstantConditions
        synchronized (Timberland.class) {
            activeLogger = logger;
        }
    }

    /**
     * Returns the active {@link Logger} instance.
     */
    @NonNull
    public static Logger logger() {
        // Every entry point calls this first, so activeLogger is non-null before it is used.
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        return activeLogger;
    }

    /**
     * Enables or disables the logger instance.
     *
     * @param enable True if the logger should be enabled, false if it should be disabled
     */
    public static void enable(boolean enable) {
        // This applies only to the logger active at the time of the call. A logger installed later
        // through logger(Logger) keeps its own state.
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.enable(enable);
    }

    /**
     * Returns a {@link Logger} instance which uses the given tag.
     *
     * @param tag the tag to use
     */
    @NonNull
    public static Logger tag(@NonNull String tag) {
        // Delegates to the active logger's tag(), so the result depends on whichever logger is
        // active at call time.
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        return activeLogger.tag(tag);
    }

    /**
     * Overloads taking only a throwable pass it straight on with no filtering, even when it is
     * null.
     */
    public static void log(int priority, @Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.log(priority, throwable);
    }

    public static void log(int priority, @Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        // When StringUtils.isNullOrEmpty(message) holds, nothing is logged at all, not even the
        // throwable. Use the throwable-only overload to log a throwable alone.
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.log(priority, throwable, message, optionalArgs);
        }
    }

    public static void log(int priority, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        // The same rule applies: a message failing the StringUtils.isNullOrEmpty check drops the
        // call silently. The optionalArgs are then never formatted.
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.log(priority, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the DEBUG level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void d(@NonNull String message, @NonNull Object... optionalArgs) {
        // The d, e, i, v, w and wtf message overloads all apply the same message check before
        // forwarding.
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.d(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the DEBUG level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void d(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.d(throwable);
    }

    /**
     * Logs a throwable and message at the DEBUG level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void d(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        // As with log, a throwable paired with a null or empty message is dropped along with it.
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.d(throwable, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the ERROR level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void e(@NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.e(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the ERROR level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void e(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.e(throwable);
    }

    /**
     * Logs a throwable and message at the ERROR level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void e(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.e(throwable, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the INFO level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void i(@NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.i(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the INFO level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void i(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.i(throwable);
    }

    /**
     * Logs a throwable and message at the INFO level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void i(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.i(throwable, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the VERBOSE level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void v(@NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.v(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the VERBOSE level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void v(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.v(throwable);
    }

    /**
     * Logs a throwable and message at the VERBOSE level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void v(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.v(throwable, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the WARN level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void w(@NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.w(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the WARN level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void w(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.w(throwable);
    }

    /**
     * Logs a throwable and message at the WARN level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void w(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.w(throwable, message, optionalArgs);
        }
    }

    /**
     * Logs a message at the WTF level
     *
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void wtf(@NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.wtf(message, optionalArgs);
        }
    }

    /**
     * Logs a throwable at the WTF level
     *
     * @param throwable the throwable to include in the log output
     */
    public static void wtf(@Nullable Throwable throwable) {
        ensureLoggerInitialized();
        //noinspection ConstantConditions
        activeLogger.wtf(throwable);
    }

    /**
     * Logs a throwable and message at the WTF level
     *
     * @param throwable    the throwable to include in the log output
     * @param message      the message to log
     * @param optionalArgs optional arguments to insert into the message to log
     */
    public static void wtf(@Nullable Throwable throwable, @NonNull String message, @NonNull Object... optionalArgs) {
        ensureLoggerInitialized();
        if (!StringUtils.isNullOrEmpty(message)) {
            //noinspection ConstantConditions
            activeLogger.wtf(throwable, message, optionalArgs);
        }
    }
}
