/*
 * Wraps one camera2 YUV_420_888 Image as a pooled camera frame that a native layer can read. A
 * caller takes a frame from the pool and sets the image, orientation, visible part, focus and
 * motion flags. It then calls initializeNativePart, which passes the three plane buffers and their
 * strides to the subclass's native hook and keeps the returned handle. Frame quality is computed
 * from that handle on first request and cached. finalizePoolObject terminates the handle and gives
 * the image back through its closer, and initializePoolObject clears the per-use fields.
 */
package com.microblink.camera.hardware.camera.camera2.frame;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.util.Log;
import com.microblink.validation.RectValidator;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseCamera2Frame implements ICameraFrame {

    /**
     * Callback that returns the Image to whoever supplied it; finalizePoolObject calls it when an
     * image is set.
     */
    public interface ImageCloser {
        void closeImage(@NonNull Image img);
    }

    /**
     * Handle returned by callNativeInitialize; zero means the native part is not initialized,
     * which getFrameQuality and initializeNativePart both check.
     */
    public long nativeFrame;
    @Nullable
    public Image mImage;
    public ImageCloser imageCloser;

    public boolean focused;
    public boolean deviceMoving;
    public RectF visiblePart;
    public Orientation orientation;
    public long frameId;
    /**
     * Cached quality; any negative value means it has not been computed yet.
     */
    public double frameQuality;

    public Camera2FramePool pool;

    public BaseCamera2Frame(@NonNull Camera2FramePool pool) {
        nativeFrame = 0;
        // Minus one marks quality as unknown, so the first getFrameQuality call asks the native
        // side.
        frameQuality = -1;
        this.pool = pool;
    }

    @Override
    public void finalizePoolObject() {
        Log.v(this, "Finalizing frame ID: {}", frameId);
        callNativeTerminate(nativeFrame);
        // Resetting to zero lets initializeNativePart run again after reuse instead of throwing.
        nativeFrame = 0;

        // The closer is only called when an image is set; mImage itself stays referenced until
        // initializePoolObject clears it.
        if (mImage != null) {
            imageCloser.closeImage(mImage);
            imageCloser = null;
        }
    }

    @NonNull
    @Override
    public CameraDataFormat getFormat() {
        return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    @Override
    public long getFrameID() {
        return frameId;
    }

    @Override
    public double getFrameQuality() {
        // Example: with a nonzero handle and frameQuality at -1, the first call asks native code
        // for a value such as 0.8 and stores it, and later calls return 0.8 without a native call.
        if (frameQuality < 0) {
            if (nativeFrame == 0) {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            }
            frameQuality = callNativeFrameQuality(nativeFrame);
        }

        return frameQuality;
    }

    @Override
    public int getHeight() {
        // Needs setImage first, because a null mImage here throws NullPointerException.
        return mImage.getHeight();
    }

    @Override
    public long getNativeCameraFrame() {
        return nativeFrame;
    }

    @Nullable
    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    @Nullable
    public RectF getVisiblePart() {
        return visiblePart;
    }

    @Override
    public int getWidth() {
        return mImage.getWidth();
    }

    @Override
    public boolean initializeNativePart(long nativeCamera) {
        // A second call without finalizing in between throws rather than leaking the earlier
        // handle.
        if (nativeFrame != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        } else {
            // Image, orientation and visiblePart must all be set first. Planes 0, 1 and 2 are Y, U
            // and V, and the pixel stride lets native code read both planar chroma (stride 1) and
            // interleaved chroma (stride 2).
            Image.Plane[] planes = mImage.getPlanes();
            nativeFrame = callNativeInitialize(nativeCamera,
                    mImage.getWidth(), mImage.getHeight(),
                    focused, deviceMoving, orientation.intValue(),
                    visiblePart.left, visiblePart.top, visiblePart.width(), visiblePart.height(),
                    planes[0].getBuffer(), planes[0].getRowStride(), planes[0].getPixelStride(),
                    planes[1].getBuffer(), planes[1].getRowStride(), planes[1].getPixelStride(),
                    planes[2].getBuffer(), planes[2].getRowStride(), planes[2].getPixelStride()
            );

            // A zero handle returns false and leaves the frame uninitialized, so the call may be
            // tried again.
            return nativeFrame != 0;
        }
    }

    @Override
    public void initializePoolObject() {
        // Clears references from the previous use; focused, deviceMoving, frameId and nativeFrame
        // are not reset here.
        mImage = null;
        imageCloser = null;

        visiblePart = null;
        orientation = null;
        frameQuality = -1;
    }

    @Override
    public boolean isDeviceMoving() {
        return deviceMoving;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public boolean isPhoto() {
        return false;
    }

    @Override
    public void recycle() {
        // Hands the frame back to the pool passed to the constructor.
        pool.recycle(this);
    }

    /**
     * Subclass hook that builds the native frame; initializeNativePart treats a zero return as
     * failure.
     */
    public abstract long callNativeInitialize(long camera, int imageWidth, int imageHeight,
                                              boolean focused,
                                              boolean deviceMoving,
                                              int screenOrientation,

                                              float visibleLeft,
                                              float visibleTop,
                                              float visibleWidth,
                                              float visibleHeight,

                                              ByteBuffer yImagePlaneData,
                                              int yImagePlaneRowStride,
                                              int yImagePlanePixelStride,
                                              ByteBuffer uImagePlaneData,
                                              int uImagePlaneRowStride,
                                              int uImagePlanePixelStride,
                                              ByteBuffer vImagePlaneData,
                                              int vImagePlaneRowStride,
                                              int vImagePlanePixelStride
    );

    public final void setDeviceMoving(boolean deviceMoving) {
        this.deviceMoving = deviceMoving;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setFrameID(long frameId) {
        this.frameId = frameId;
    }

    public abstract double callNativeFrameQuality(long nativeFrame);

    public abstract void callNativeTerminate(long nativeFrame);

    public void setImage(@NonNull final Image image, @NonNull final ImageCloser imageCloser) {
        this.mImage = image;
        this.imageCloser = imageCloser;
    }

    @Override
    public void setOrientation(@NonNull Orientation value) {
        orientation = value;
    }

    @Override
    public void setVisiblePart(@NonNull RectF value) {
        visiblePart = value;
        // The field is assigned before validation runs.
        RectValidator.validate(visiblePart);
    }
}
