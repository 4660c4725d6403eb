/*
 * Reads a named asset on a background thread and hands its text to a listener, using an empty
 * string for cancellation, an empty file or any read error.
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

public final class ReadFromAssetsTask extends AsyncTask<String, Void, String> {

    private static final String EMPTY = "";

    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final OnCompleteListener<String> listener;

    ReadFromAssetsTask(@NonNull Context context,
                       @NonNull OnCompleteListener<String> listener) {
        // Keeps only the application context, so the task does not hold an Activity while it runs.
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
            // params[0] is the asset path; a missing argument throws inside the try and also
            // yields the empty string.
            stream = context.getAssets().open(params[0]);
            final String json = IOUtils.tryReadStream(stream);
            if (StringUtils.isNullOrEmpty(json)) {
                return EMPTY;
            }
            return json;
        } catch (Exception e) {
            Timberland.e(e);
        } finally {
            if (stream != null) {
                try {
                    // Errors on close are swallowed, leaving the chosen result unchanged.
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return EMPTY;
    }

    @Override
    protected void onPostExecute(@NonNull String json) {
        // Runs on the main thread; a cancelled task gets onCancelled instead, so the listener is
        // not called.
        listener.onComplete(json);
    }
}
