/*
 * Wraps a raw ByteBuffer of image data, together with its plane layout (format code, strides,
 * chroma offsets), as a camera frame. The constructor only records the layout. Callers then set
 * the visible part and orientation, and initializeNativePart passes the buffer, layout,
 * orientation and visible rectangle to native code, keeping the returned handle. getFrameQuality
 * asks native code for a score and caches it, which requires the native part to exist. getFormat
 * turns the integer code into a CameraDataFormat, and recycle frees the native frame and drops the
 * buffer.
 */
package com.microblink.camera.hardware.camera.memory;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.util.RectValidator;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

public class BufferCameraFrame implements ICameraFrame {
    /**
     * Vendor color format codes that getFormat accepts alongside its plain numeric cases; all
     * three map to multi-planar YUV 420.
     */
    public interface ExtendedCodecCapabilities {

        int COLOR_QCOM_FormatYUV420SemiPlanar = 0x7FA30C00;

        int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka = 2141391875;

        int COLOR_QCOM_FormatYUV420SemiPlanar32m = 0x7FA30C04;
    }

    private static native long initializeNativeBufferFrame(long nativeCameraController,
                                                           ByteBuffer buffer,
                                                           int format,
                                                           int rowStride,
                                                           int width,
                                                           int height,
                                                           int pixelStride,
                                                           int uOffset,
                                                           int vOffset,
                                                           int uPixelStride,
                                                           int uRowStride,
                                                           int orientation,
                                                           float visibleRectX, float visibleRectY,
                                                           float visibleRectWidth,
                                                           float visibleRectHeight
    );

    private static native void terminateNativeBufferFrame(long nativeCameraFrame);

    /**
     * Computes the score that getFrameQuality caches; it needs a live native frame handle.
     */
    private static native double getNativeBufferFrameQuality(long nativeFrame);

    /**
     * Native frame handle; zero means not initialized or recycled, and it gates both
     * initializeNativePart and getFrameQuality.
     */
    public long nativeFrame;
    public ByteBuffer buffer;
    /**
     * Raw format code, checked only when getFormat runs; an unknown code is stored without error
     * and fails there.
     */
    public int format;
    public int rowStride;
    public int width;
    public int height;
    public int pixelStride;
    /**
     * Offsets of the U and V data inside the buffer; only the U plane's pixel and row strides are
     * kept, and those are the chroma strides passed to native code.
     */
    public int vOffset;
    public int uOffset;
    public int uPixelStride;
    public int uRowStride;
    /**
     * Any negative value means no score has been computed yet, and the first getFrameQuality call
     * after native initialization replaces it.
     */
    public double frameQuality = -1.0;
    public RectF visiblePart;
    public Orientation orientation = Orientation.ORIENTATION_LANDSCAPE_RIGHT;
    public long frameID;

    /**
     * The constructor validates nothing but the buffer; strides, offsets and the format are passed
     * on to native code as given.
     */
    public BufferCameraFrame(@NonNull ByteBuffer buffer, int format, int rowStride, int width, int height, int pixelStride, int uOffset, int vOffset, int uPixelStride, int uRowStride, long frameID) {
        this.buffer = buffer;

        if (buffer == null) {
            throw new NullPointerException("Cannot use null buffer!");
        }

        this.format = format;
        this.rowStride = rowStride;
        this.width = width;
        this.height = height;
        this.pixelStride = pixelStride;
        this.uOffset = uOffset;
        this.vOffset = vOffset;
        this.uPixelStride = uPixelStride;
        this.uRowStride = uRowStride;
        this.frameID = frameID;
    }


    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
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
        // Codes 19 and the three ExtendedCodecCapabilities values give MULTI_PLANAR_YUV_420_888,
        // 15 gives BGRA and 16 gives ARGB; any other code, e.g. 17, throws
        // InvalidParameterException.
        switch (format) {
            case 19:
                return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
            case ExtendedCodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar:
                return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
            case ExtendedCodecCapabilities.OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka:
                return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
            case ExtendedCodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar32m:
                return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
            case 15:
                return CameraDataFormat.BGRA;
            case 16:
                return CameraDataFormat.ARGB;
            default:
                throw new InvalidParameterException("Unsupported buffer format");
        }
    }


    @Override
    public double getFrameQuality() {
        // The cache test is on the sign, so if native code returns a negative score, the next call
        // queries native code again instead of reusing it.
        if (frameQuality < 0) {
            // Without a native frame there is nothing to score, so the call order must be
            // initializeNativePart first, then getFrameQuality.
            if (nativeFrame == 0) {
                throw new IllegalStateException("Prior calling getFrameQuality make sure you have initialized native part of frame");
            } else {
                frameQuality = getNativeBufferFrameQuality(nativeFrame);
            }
        }
        return frameQuality;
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
        // Initialization is allowed once per native lifetime; recycle resets the handle to zero so
        // it can run again.
        if (nativeFrame != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }

        // visiblePart must already be set, since its fields are read directly; a RectF(10, 20,
        // 110, 70) is sent as x 10, y 20, width 100, height 50.
        nativeFrame = initializeNativeBufferFrame(
                nativeCameraController,
                buffer,
                format,
                rowStride,
                width,
                height,
                pixelStride,
                uOffset,
                vOffset,
                uPixelStride,
                uRowStride,
                orientation.intValue(),
                visiblePart.left,
                visiblePart.top,
                visiblePart.width(),
                visiblePart.height());
        // A zero handle means native setup failed; because nativeFrame remains zero, the caller
        // may retry.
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
        terminateNativeBufferFrame(nativeFrame);
        nativeFrame = 0;
        // frameQuality is not reset here, so a score cached before recycle is still returned
        // afterwards without touching native code.
        buffer = null;
    }

    @Override
    public void finalizePoolObject() {

    }

    @Override
    public void initializePoolObject() {

    }

    public void setFrameID(long frameId) {
        // Replaces the id given to the constructor; no other state is affected.
        frameID = frameId;
    }
}
