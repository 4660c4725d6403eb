/*
 * Contract for downloading bitmaps from a collection of URLs, with cancellation; both the
 * asynchronous and blocking paths may yield null instead of a list.
 */
package com.microblink.internal.services.io;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;

import java.util.Collection;
import java.util.List;

public interface BitmapService extends Cancelable {

    void enqueue(@NonNull Collection<String> urls, @NonNull OnNullableCompleteListener<List<Bitmap>> listener);

    @Nullable
    List<Bitmap> execute(@NonNull Collection<String> urls);
}
