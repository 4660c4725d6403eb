/*
 * Runs native edge detection on bitmaps and turns the detected region into a rectangle and a
 * cropped bitmap. The native library is loaded when the class is initialized, before any native
 * call. edges() times the native call, converts the detection through edgesToRect and crops, while
 * find() returns the native result directly.
 */
package com.microblink.internal.edges;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgesResult;
import com.microblink.NativeLibraryLoader;
import com.microblink.StatsResults;
import com.microblink.internal.Logger;

final class EdgeDetectionServiceImpl implements EdgeDetectionService {
    private static final String TAG = "EdgeDetectionServiceImpl";
    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @Nullable
    public static native EdgeDetection findEdges(@NonNull Bitmap bitmap);

    @Nullable
    @Override
    public EdgesResult edges(@NonNull Bitmap bitmap) {

        StatsResults stats = new StatsResults();
        stats.start();
        EdgesResult edgesResult = null;
        EdgeDetection edges = null;

        // A native failure is logged and leaves edges null, so the method returns null instead of
        // throwing.
        try {
            edges = EdgeDetectionServiceImpl.findEdges(bitmap);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Stats cover only the native detection, not the crop.
        stats.end();

        if (edges != null) {
            Rect rect = edgesToRect(edges, bitmap);
            // The rect's right and bottom carry the detected width and height; they are limited
            // to the space left past the origin and passed here as the crop size.
            int cropWidth = Math.min(rect.right, bitmap.getWidth() - rect.left);
            int cropHeight = Math.min(rect.bottom, bitmap.getHeight() - rect.top);
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, cropWidth, cropHeight);
            edgesResult = new EdgesResult(croppedBitmap, edges, stats);
        }

        return edgesResult;
    }

    @NonNull
    @Override
    public Rect edgesToRect(@NonNull final EdgeDetection edges, @NonNull final Bitmap bitmap) {
        // Right and bottom are set to the detected width and height, not to edge coordinates; a
        // zero or oversized value falls back to the bitmap size. For an 800x600 bitmap with width
        // 0 and height 700, right becomes 800 and bottom 600.
        Rect rect = new Rect();
        rect.top = (int) edges.y;
        rect.left = (int) edges.x;
        rect.bottom = (int) edges.height;
        rect.right = (int) edges.width;

        if (rect.right > bitmap.getWidth() || rect.right == 0) {
            rect.right = bitmap.getWidth();
        }

        if (rect.bottom > bitmap.getHeight() || rect.bottom == 0) {
            rect.bottom = bitmap.getHeight();
        }

        return rect;
    }

    @Nullable
    @Override
    public EdgeDetection find(@NonNull Bitmap bitmap) {
        // Unlike edges(), exceptions from the native call reach the caller.
        return EdgeDetectionServiceImpl.findEdges(bitmap);
    }
}
