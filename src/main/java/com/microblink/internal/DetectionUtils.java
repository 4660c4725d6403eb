/*
 * Runs the native edge detector on a bitmap, times the call with StatsResults, and crops the
 * bitmap to the found region, returning the crop, the raw detection and the timing together in an
 * EdgeResult; the static initializer loads the native library before detectEdges can run.
 */
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.EdgeDetection;
import com.microblink.EdgeResult;
import com.microblink.NativeLibraryLoader;
import com.microblink.StatsResults;

public final class DetectionUtils {

    private static final String TAG = "DetectionUtils";

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private DetectionUtils() {
    }

    public static native EdgeDetection detectEdges(@NonNull Bitmap bitmap);

    @Nullable
    public static EdgeResult findEdges(@NonNull Bitmap bitmap) {
        StatsResults results = new StatsResults();
        results.start();
        EdgeDetection edgeDetection = null;
        try {
            // Any Throwable from native code is logged and leaves edgeDetection null, so the
            // method returns null.
            edgeDetection = detectEdges(bitmap);
        } catch (Throwable throwable) {
            Logger.e(TAG, throwable.toString());
        }
        results.end();

        if (edgeDetection != null) {
            final Rect rect = new Rect();
            rect.top = (int) edgeDetection.y;
            rect.left = (int) edgeDetection.x;
            // Here bottom and right hold a height and a width rather than edge coordinates,
            // because createBitmap below takes x, y, width and height.
            rect.bottom = (int) edgeDetection.height;
            rect.right = (int) edgeDetection.width;
            // Shrinks the crop so it ends at the bitmap edge; for a 1000-pixel-wide bitmap with x
            // 200 and width 900, right becomes 800.
            if (rect.left + rect.right > bitmap.getWidth()) {
                rect.right = bitmap.getWidth() - rect.left;
            }
            if (rect.top + rect.bottom > bitmap.getHeight()) {
                rect.bottom = bitmap.getHeight() - rect.top;
            }
            final Bitmap receiptImage = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right, rect.bottom);
            return new EdgeResult(receiptImage, edgeDetection, results);
        }
        return null;
    }
}
