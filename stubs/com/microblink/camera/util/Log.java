// Stand-in for the BlinkReceipt camera's Log: android.util.Log with a tag from the caller, "{}" placeholders filled in order.
package com.microblink.camera.util;

public final class Log {
    private Log() {}

    private static String tag(Object source) {
        return source instanceof String ? (String) source : source.getClass().getSimpleName();
    }

    private static String format(String message, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0, arg = 0, at;
        while ((at = message.indexOf("{}", from)) >= 0 && arg < args.length) {
            sb.append(message, from, at).append(args[arg++]);
            from = at + 2;
        }
        return sb.append(message.substring(from)).toString();
    }

    public static void v(Object source, String message, Object... args) { android.util.Log.v(tag(source), format(message, args)); }
    public static void d(Object source, String message, Object... args) { android.util.Log.d(tag(source), format(message, args)); }
    public static void i(Object source, String message, Object... args) { android.util.Log.i(tag(source), format(message, args)); }
    public static void w(Object source, String message, Object... args) { android.util.Log.w(tag(source), format(message, args)); }
    public static void e(Object source, String message, Object... args) { android.util.Log.e(tag(source), format(message, args)); }
}
