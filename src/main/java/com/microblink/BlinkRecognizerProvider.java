/*
 * Uses the ContentProvider lifecycle only to call BlinkReceiptSdk.initialize with the provider's
 * context when Android creates the provider. Every data method returns null or 0, so the provider
 * serves no content.
 */
package com.microblink;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.util.Log;

@Keep
public final class BlinkRecognizerProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Any exception from initialization is logged and swallowed, and onCreate still returns
        // true, so a failed setup is not thrown back to Android.
        try {
            Context context = getContext();
            // getContext can be null before the provider is attached; in that case initialization
            // is skipped without any log.
            if (context != null) {
                BlinkReceiptSdk.initialize(context);
            }
        } catch (Exception e) {
            Log.e("BlinkRecognizerProvider", e.toString());
        }
        return true;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
