/*
 * Wraps an ARGB_8888 Bitmap as a camera frame and rejects any other config at construction.
 * Callers set the visible part and orientation, then initializeNativePart passes the bitmap, the
 * orientation and the visible rectangle to native code and keeps the returned handle in
 * nativeFrame. recycle frees that native frame and drops the bitmap. The frame always reports
 * itself as a focused, still photo with no quality score.
 */
package com.microblink.camera.hardware.camera.memory;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.util.RectValidator;

public class BitmapCameraFrame implements ICameraFrame {
    public Bitmap bitmap;
    public RectF visiblePart;
    /**
     * Used as the orientation whenever setOrientation is never called; its intValue is what
     * reaches native code.
     */
    public Orientation orientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    /**
     * Native frame handle; zero means not initialized or already recycled, and
     * initializeNativePart refuses to run while it is nonzero.
     */
    public long nativeFrame;
    public long frameID;

    public BitmapCameraFrame(@NonNull Bitmap bitmap, long frameId) {
        this.bitmap = bitmap;

        if (bitmap == null) {
            throw new NullPointerException("Cannot use null bitmap!");
        }

        // Rejecting other configs keeps the fixed ARGB answer of getFormat consistent with the
        // actual pixel data.
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new UnsupportedOperationException("Cannot recognizer bitmaps that are not in ARGB_8888 config!");
        }

        frameID = frameId;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    @Nullable
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public void setVisiblePart(@NonNull RectF visiblePart) {
        this.visiblePart = visiblePart;
        RectValidator.validate(visiblePart);
    }

    @Override
    @Nullable
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void setOrientation(@NonNull Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    @NonNull
    public CameraDataFormat getFormat() {
        return CameraDataFormat.ARGB;
    }

    @Override
    public double getFrameQuality() {
        // Bitmap frames never compute a score, so -1.0 is returned as a fixed value.
        return -1.0;
    }


    @Override
    public long getNativeCameraFrame() {
        return nativeFrame;
    }

    @Override
    public long getFrameID() {
        return frameID;
    }

    @Override
    public boolean initializeNativePart(long nativeCameraController) {
        // Initialization is allowed only once per native lifetime; recycle zeroes the handle to
        // allow it again.
        if (nativeFrame != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }

        // visiblePart is read directly, so setVisiblePart must have been called first; the
        // rectangle goes as left, top, width, height, e.g. RectF(0.1, 0.2, 0.9, 0.8) becomes 0.1,
        // 0.2, 0.8, 0.6.
        nativeFrame = initializeNativeBitmapFrame(
                nativeCameraController,
                bitmap,
                orientation.intValue(),
                visiblePart.left,
                visiblePart.top,
                visiblePart.width(),
                visiblePart.height());
        // A zero handle from native code signals failure; nativeFrame stays zero, so the call can
        // be tried again.
        return nativeFrame != 0;
    }

    @Override
    public boolean isDeviceMoving() {
        return false;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public boolean isPhoto() {
        return true;
    }

    @Override
    public void recycle() {
        terminateNativeBitmapFrame(nativeFrame);
        nativeFrame = 0;
        // After this the frame has no bitmap, so the size getters and initializeNativePart need a
        // new bitmap assigned first.
        bitmap = null;
    }

    @Override
    public void finalizePoolObject() {

    }

    @Override
    public void initializePoolObject() {

    }

    /**
     * Overwrites the id given to the constructor.
     */
    public void setFrameID(long frameId) {
        frameID = frameId;
    }

    private static native long initializeNativeBitmapFrame(
            long nativeCameraController,
            Bitmap bitmap,
            int orientation,
            float visibleRectX, float visibleRectY,
            float visibleRectWidth, float visibleRectHeight);

    private static native void terminateNativeBitmapFrame(long nativeCameraFrame);
}
