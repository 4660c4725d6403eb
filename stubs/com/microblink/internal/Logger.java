// Stand-in for the BlinkReceipt SDK's internal Logger: static logging to android.util.Log above a settable level.
package com.microblink.internal;

import android.util.Log;

public final class Logger {
    public enum LogLevel { LOG_VERBOSE, LOG_DEBUG, LOG_INFORMATION, LOG_WARNINGS_AND_ERRORS, LOG_QUIET }

    private static LogLevel level = LogLevel.LOG_WARNINGS_AND_ERRORS;

    private Logger() {}

    public static void setLogLevel(LogLevel logLevel) { level = logLevel; }

    private static boolean on(LogLevel at) { return at.ordinal() >= level.ordinal() && level != LogLevel.LOG_QUIET; }

    private static String tag(Object source) {
        return source instanceof Class ? ((Class<?>) source).getSimpleName()
                : source instanceof String ? (String) source : source.getClass().getSimpleName();
    }

    public static void v(Object source, String format, Object... args) {
        if (on(LogLevel.LOG_VERBOSE)) Log.v(tag(source), args.length == 0 ? format : String.format(format, args));
    }

    public static void d(Object source, String message) {
        if (on(LogLevel.LOG_DEBUG)) Log.d(tag(source), message);
    }

    public static void i(Object source, String message) {
        if (on(LogLevel.LOG_INFORMATION)) Log.i(tag(source), message);
    }

    public static void w(Object source, String message) {
        if (on(LogLevel.LOG_WARNINGS_AND_ERRORS)) Log.w(tag(source), message);
    }

    public static void e(Object source, String message) {
        if (on(LogLevel.LOG_WARNINGS_AND_ERRORS)) Log.e(tag(source), message);
    }

    public static void e(Throwable throwable, String message) {
        if (on(LogLevel.LOG_WARNINGS_AND_ERRORS)) Log.e("BlinkReceipt", message, throwable);
    }

    public static void e(String tag, Throwable throwable, String message) {
        if (on(LogLevel.LOG_WARNINGS_AND_ERRORS)) Log.e(tag, message, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (on(LogLevel.LOG_WARNINGS_AND_ERRORS)) Log.e(tag, message, throwable);
    }
}
