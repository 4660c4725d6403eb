/*
 * Turns one camera frame into a CameraFrameResult through the native SDK. It sizes a region of
 * interest from the frame's visible part, has the SDK render the frame into a reused ARGB bitmap
 * and rate its blur, then rotates the bitmap for the display orientation. High-resolution frames
 * are also scaled down, with the unscaled bitmap kept alongside. A failed native render yields
 * null, while a failed blur rating falls back to 0.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.core.Timberland;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.CameraUtil;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Rectangle;
import com.microblink.internal.Sdk;
import com.microblink.internal.SizeCompat;

final class CameraFrameProcessor {
    /**
     * Working bitmap kept across calls and replaced by the rotate and scale steps; it is
     * unsynchronized state shared by every call on this instance.
     */
    private Bitmap bitmap;
    @NonNull
    private final Sdk sdk;

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    CameraFrameProcessor(@NonNull Sdk sdk) {
        this.sdk = sdk;
    }

    CameraFrameResult processCameraFrame(@NonNull ICameraFrame cameraFrame, int displayOrientationValue) {
        StatsResults stats = StatsResults.create();
        stats.start();
        SizeCompat frameResolution = CameraUtil.calculateSizeOfFrame(cameraFrame);
        RectF visiblePart = cameraFrame.getVisiblePart();
        Rectangle visiblePartRect = new Rectangle(visiblePart.left, visiblePart.top, visiblePart.width(), visiblePart.height());
        Rectangle regionOfInterest = CameraUtil.calculateAbsoluteRegionOfInterest(frameResolution, visiblePartRect, CameraUtil.isYuvFrame(cameraFrame));
        // Reallocated only when missing or when its size differs from the frame's; the new bitmap
        // takes the region-of-interest size.
        if (bitmap == null || bitmap.getWidth() != cameraFrame.getWidth() || bitmap.getHeight() != cameraFrame.getHeight()) {
            bitmap = Bitmap.createBitmap((int) regionOfInterest.getWidth(), (int) regionOfInterest.getHeight(), Bitmap.Config.ARGB_8888);
        }
        long nativeCameraFrame = cameraFrame.getNativeCameraFrame();
        boolean frameProcessed;
        try {
            frameProcessed = sdk.cameraFrame(nativeCameraFrame, bitmap);
        } catch (Exception e) {
            Timberland.e(e);
            frameProcessed = false;
        }
        if (!frameProcessed) {
            Timberland.e("failed to processFrame camera frame");
            return null;
        }
        int blurScore;
        try {
            blurScore = sdk.blurScore(nativeCameraFrame);
        } catch (Exception e) {
            Timberland.e(e);
            blurScore = 0;
        }
        // Timing stops before rotation and scaling, so stats cover only the native render and the
        // blur rating.
        stats.end();
        bitmap = BitmapUtils.orientate(bitmap, CameraOrientation.ORIENTATION_PORTRAIT, displayOrientationValue);
        if (BitmapUtils.isHighResFrame(cameraFrame.getHeight())) {
            // keep the full-size frame and downscale the working bitmap relative to a 720 px width
            double resizeRatio = cameraFrame.getWidth() / 720;
            Bitmap frame1080p = bitmap;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / resizeRatio), (int) (bitmap.getHeight() / resizeRatio), true);
            // The result gets a mutable copy of the scaled bitmap, so later calls that reuse the
            // field do not change it; frame1080p holds the unscaled rotated bitmap.
            return new CameraFrameResult(blurScore, bitmap.copy(Bitmap.Config.ARGB_8888, true), CameraUtil.orientation(cameraFrame.getOrientation()), stats, cameraFrame.getFrameID(), null, frame1080p);
        }
        return new CameraFrameResult(blurScore, bitmap.copy(Bitmap.Config.ARGB_8888, true), CameraUtil.orientation(cameraFrame.getOrientation()), stats, cameraFrame.getFrameID(), null, null);
    }
}
