/*
 * Front for a BitmapService that downloads images from URLs, either asynchronously through a
 * listener or on the calling thread. The single-URL execute wraps the URL in a one-element list
 * and unwraps the first bitmap.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

public final class BitmapRepository {

    @NonNull
    private BitmapService service;

    public BitmapRepository() {
        this.service = new BitmapServiceImpl();
    }

    public BitmapRepository(@NonNull BitmapService service) {
        this.service = service;
    }

    public void enqueue(@NonNull List<String> urls, @NonNull final OnNullableCompleteListener<List<Bitmap>> listener) {
        service.enqueue(urls, new OnNullableCompleteListener<List<Bitmap>>() {
            @Override
            public void onComplete(@Nullable List<Bitmap> result) {
                listener.onComplete(result);
            }
        });
    }

    @Nullable
    public Bitmap execute(@NonNull String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        List<Bitmap> bitmaps = service.execute(urls);
        // Null when the service returned null or an empty list, for example after a failed
        // download; otherwise the first element, which may itself be null.
        return !Utility.isNullOrEmpty(bitmaps) ? bitmaps.get(0) : null;
    }

    @Nullable
    public List<Bitmap> execute(@NonNull List<String> urls) {
        return service.execute(urls);
    }
}
