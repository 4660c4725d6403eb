/*
 * Orients a bitmap through BitmapUtils.orientate and returns it together with the orientation
 * used; when no hint is given, the orientation is chosen from the bitmap's shape.
 */
package com.microblink.internal;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.CameraFrameResult;
import com.microblink.CameraOrientation;

public final class OrientationProcessor {

    @WorkerThread
    private CameraOrientation determineOrientation(@NonNull Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        return height > width
                ? CameraOrientation.ORIENTATION_PORTRAIT
                : CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
    }

    @NonNull
    public CameraFrameResult orientBitmap(@NonNull Bitmap bmp, @Nullable CameraOrientation orientationHint) {
        if (orientationHint == null) {
            orientationHint = determineOrientation(bmp);
        }

        return new CameraFrameResult(BitmapUtils.orientate(bmp, orientationHint, 0), orientationHint);
    }
}
