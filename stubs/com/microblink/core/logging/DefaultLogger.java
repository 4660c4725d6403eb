// Stand-in for the BlinkReceipt core SDK's DefaultLogger.
// The Logger that writes to android.util.Log (tag "BlinkReceipt" unless set), formatting messages with String.format,
// while enabled.
package com.microblink.core.logging;

import android.util.Log;
import com.microblink.core.Logger;

public final class DefaultLogger implements Logger {
    private volatile boolean enabled = true;
    private volatile String tag = "BlinkReceipt";

    @Override public Logger tag(String tag) { this.tag = tag; return this; }

    @Override public void enable(boolean enabled) { this.enabled = enabled; }

    @Override public void log(int priority, Throwable throwable, String message, Object... args) {
        if (!enabled) return;
        String text = message == null ? "" : args.length == 0 ? message : String.format(message, args);
        if (throwable != null) text = text.isEmpty() ? Log.getStackTraceString(throwable) : text + "\n" + Log.getStackTraceString(throwable);
        Log.println(priority, tag, text);
    }

    @Override public void log(int priority, String message, Object... args) { log(priority, null, message, args); }
    @Override public void log(int priority, Throwable throwable) { log(priority, throwable, null); }
    @Override public void v(String message, Object... args) { log(Log.VERBOSE, null, message, args); }
    @Override public void v(Throwable throwable) { log(Log.VERBOSE, throwable, null); }
    @Override public void v(Throwable throwable, String message, Object... args) { log(Log.VERBOSE, throwable, message, args); }
    @Override public void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }
    @Override public void d(Throwable throwable) { log(Log.DEBUG, throwable, null); }
    @Override public void d(Throwable throwable, String message, Object... args) { log(Log.DEBUG, throwable, message, args); }
    @Override public void i(String message, Object... args) { log(Log.INFO, null, message, args); }
    @Override public void i(Throwable throwable) { log(Log.INFO, throwable, null); }
    @Override public void i(Throwable throwable, String message, Object... args) { log(Log.INFO, throwable, message, args); }
    @Override public void w(String message, Object... args) { log(Log.WARN, null, message, args); }
    @Override public void w(Throwable throwable) { log(Log.WARN, throwable, null); }
    @Override public void w(Throwable throwable, String message, Object... args) { log(Log.WARN, throwable, message, args); }
    @Override public void e(String message, Object... args) { log(Log.ERROR, null, message, args); }
    @Override public void e(Throwable throwable) { log(Log.ERROR, throwable, null); }
    @Override public void e(Throwable throwable, String message, Object... args) { log(Log.ERROR, throwable, message, args); }
    @Override public void wtf(String message, Object... args) { log(Log.ASSERT, null, message, args); }
    @Override public void wtf(Throwable throwable) { log(Log.ASSERT, throwable, null); }
    @Override public void wtf(Throwable throwable, String message, Object... args) { log(Log.ASSERT, throwable, message, args); }
}
