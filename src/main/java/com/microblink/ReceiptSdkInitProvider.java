/*
 * Android creates manifest-declared content providers while the app process starts, so onCreate
 * here is used only to call ReceiptSdk.sdkAutoInitialize with the provider's context. The query,
 * insert, update, delete and getType methods are stubs that return null or 0 and serve no data.
 */
package com.microblink;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Logger;

/**
 * Content provider that initializes ReceiptSdk automatically when the application starts.
 * <p>
 * To disable ReceiptSdk auto-initialization add the following meta-data tag in
 * {@code AndroidManifest.xml} file.
 * <pre>{@code
 * <meta-data android:name="com.microblink.AutoConfiguration" android:value="false" />
 * }</pre>
 */
public final class ReceiptSdkInitProvider extends ContentProvider {
    private static final String TAG = "ReceiptSdkInitProvider";

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Any exception from initialization is caught and logged, so an SDK start-up failure does
        // not stop provider creation or app start-up.
        try {
            Context context = getContext();
            if (context != null) {
                ReceiptSdk.sdkAutoInitialize(context);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
