/*
 * Runs edge detection through the Sdk and crops frames to the result. The detection methods log
 * any failure and return null instead of throwing.
 */
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;
import com.microblink.StatsResults;
import com.microblink.core.Timberland;

final class EdgeDetectionServiceImpl implements EdgeDetectionService {

    static {
        // Runs once when the class is initialized, so the native library is loaded before any Sdk
        // call in this class.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    EdgeDetectionServiceImpl(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    @Nullable
    @Override
    public EdgeDetection detectEdges(@NonNull final Bitmap bitmap) {
        EdgeDetection edges = null;
        try {
            edges = sdk.detectEdges(bitmap);
        } catch (final Exception e) {
            Timberland.e(e);
        }

        return edges;
    }

    @NonNull
    @Override
    public Rect edgesToRect(@NonNull final EdgeDetection edges, @NonNull final Bitmap bitmap) {
        // The Rect holds a size rather than corners: right is edges.width and bottom is
        // edges.height, which findEdges passes to createBitmap as width and height.
        final Rect rect = new Rect();
        rect.top = (int) edges.y;
        rect.left = (int) edges.x;
        rect.bottom = (int) edges.height;
        rect.right = (int) edges.width;
        return rect;
    }

    @Nullable
    @Override
    public EdgesResult findEdges(@NonNull final Bitmap full) {
        final StatsResults stats = new StatsResults();
        // The timing covers only the Sdk call, because cropping happens after end.
        stats.start();

        EdgeDetection edges = null;

        try {
            edges = sdk.detectEdges(full);
        } catch (final Exception e) {
            Timberland.e(e);
        }

        stats.end();

        if (edges != null) {
            final Rect rect = edgesToRect(edges, full);
            try {
                // A crop that does not fit inside the frame throws; the exception is logged and
                // null is returned, discarding the detection.
                final Bitmap cropped = Bitmap.createBitmap(full, rect.left, rect.top, rect.right, rect.bottom);
                return new EdgesResult(cropped, edges, stats);
            } catch (final Exception e) {
                Timberland.e(e);
            }
        }

        return null;
    }
}
