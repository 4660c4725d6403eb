/*
 * Gives callers edge detection on bitmaps by handing each call straight to an
 * EdgeDetectionServiceImpl it creates itself, so results, nulls and exceptions are those of that
 * service.
 */
package com.microblink.internal.edges;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;

public final class EdgeDetectionRepository {

    @NonNull
    private final EdgeDetectionService service;

    /**
     * Each repository owns its own service instance.
     */
    public EdgeDetectionRepository() {
        service = new EdgeDetectionServiceImpl();
    }

    @Nullable
    public EdgesResult edges(@NonNull Bitmap bitmap) {
        return service.edges(bitmap);
    }

    @NonNull
    public Rect edgesToRect(@NonNull EdgeDetection edgeDetection, @NonNull Bitmap bitmap) {
        return service.edgesToRect(edgeDetection, bitmap);
    }

    @Nullable
    public EdgeDetection find(@NonNull Bitmap bitmap) {
        return service.find(bitmap);
    }
}
