/*
 * Declares two asynchronous bitmap downloads, one keyed by a URI and one by a token, each
 * reporting a bitmap or null to its listener.
 */
package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.microblink.OnNullableCompleteListener;

public interface  WalmartService {
    void downloadFromBlink(@NonNull Uri uri, @NonNull OnNullableCompleteListener<Bitmap> listener);
    void downloadFromWalmart(@NonNull String token, @NonNull OnNullableCompleteListener<Bitmap> listener);
}
