/*
 * Base class that stores a context and returns its application context, cast without a check to
 * whatever Context subtype the caller asks for.
 */
package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AndroidRepository {

    @SuppressLint("StaticFieldLeak")
    private final Context context;

    public AndroidRepository(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public <T extends Context> T context() {
        return (T) context.getApplicationContext();
    }

}
