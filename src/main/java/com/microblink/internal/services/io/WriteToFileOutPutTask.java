/*
 * Writes a string to a private file in the app's internal storage on a background thread and
 * reports to a listener whether the write finished. The file name is fixed at construction, while
 * the content arrives as the task's argument. FALSE covers cancellation, null or empty content and
 * any I/O failure.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

import java.io.FileOutputStream;

import okio.BufferedSink;
import okio.Okio;

public final class WriteToFileOutPutTask extends AsyncTask<String, Void, Boolean> {
    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final OnCompleteListener<Boolean> listener;
    private final String name;

    WriteToFileOutPutTask(@NonNull Context context, @NonNull String name,
                          @NonNull OnCompleteListener<Boolean> listener) {
        // Application context only, so the running task keeps no Activity alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.name = name;
    }

    @NonNull
    @Override
    protected Boolean doInBackground(@NonNull String... params) {
        if (isCancelled()) {
            return Boolean.FALSE;
        }
        FileOutputStream stream = null;
        try {
            // MODE_PRIVATE creates the file or replaces an existing one, readable only by this
            // app.
            stream = context.openFileOutput(name, Context.MODE_PRIVATE);
            final String json = params[0];
            if (StringUtils.isNullOrEmpty(json)) {
                return Boolean.FALSE;
            }
            // The Okio sink buffers the text as UTF-8; closing it flushes and closes the file
            // stream, so a failed flush lands in the catch and yields FALSE.
            final BufferedSink sink = Okio.buffer(Okio.sink(stream));
            sink.writeUtf8(params[0]);
            sink.close();
            return Boolean.TRUE;
        } catch (Exception e) {
            Timberland.e(e);
        } finally {
            if (stream != null) {
                try {
                    // Second close after the sink's own close; any error from it is ignored.
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Called on the main thread, and only when the task was not cancelled.
        listener.onComplete(result);
    }
}
