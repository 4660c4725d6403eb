/*
 * Reads a file from the app's private internal storage on a background thread and passes its text
 * to a listener, giving an empty string on cancellation, an empty file or any failure.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;

import java.io.InputStream;

public final class ReadFromFileInputTask extends AsyncTask<String, Void, String> {

    private static final String EMPTY = "";

    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final OnCompleteListener<String> listener;

    ReadFromFileInputTask(@NonNull Context context,
                          @NonNull OnCompleteListener<String> listener) {
        // Application context only, so the running task retains no Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected String doInBackground(@NonNull String... params) {
        if (isCancelled()) {
            return EMPTY;
        }
        InputStream stream = null;
        try {
            // openFileInput resolves params[0] inside the app's private files directory and throws
            // when the file does not exist.
            stream = context.openFileInput(params[0]);
            final String json = IOUtils.tryReadStream(stream);
            if (StringUtils.isNullOrEmpty(json)) {
                return EMPTY;
            }
            return json;
        } catch (Exception e) {
            // Failures, including a missing file, are logged at warning level rather than as
            // errors, and the listener receives the empty string.
            Timberland.w(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return EMPTY;
    }

    @Override
    protected void onPostExecute(@NonNull String json) {
        // Delivered on the main thread, and skipped if the task was cancelled.
        listener.onComplete(json);
    }
}
