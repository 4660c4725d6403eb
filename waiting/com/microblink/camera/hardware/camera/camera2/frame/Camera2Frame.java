package com.microblink.camera.hardware.camera.camera2.frame;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.media.Image;

import com.microblink.NativeLibraryLoader;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.camera2.Camera2Manager;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.camera.util.CommonUtils;
import com.microblink.internal.Logger;

import java.nio.ByteBuffer;

/**
 * Camera 2.0 implementation of {@link ICameraFrame} that is passed to native code for processing.
 */
@TargetApi(21)
public class Camera2Frame implements ICameraFrame {

    static {
        // Loads the native library when the class is first used, so the native methods below are
        // bound before any frame calls them.
        NativeLibraryLoader.loadNativeLibrary();
    }
    /**
     * Id of this frame.
     */
    private long mID;

    /**
     * Id used by the native code to recognize which Camera2Frame is being used for processing.
     */
    private long mNativeContext = 0;

    /**
     * Image provided by camera 2.
     */
    private Image mImage;

    /**
     * Camera 2 manager
     */
    private Camera2Manager mCamera2Manager;

    /**
     * Device orientation when the image was captured.
     */
    private Orientation mOrientation;

    /**
     * Value that shows if the camera in this frame was focused.
     */
    private boolean mFocused;

    /**
     * Value that shows if the device was moving while this frame was captured.
     */
    private boolean mDeviceMoving;

    /**
     * The referent camera frame pool.
     */
    private Camera2FramePool mOwner;

    /**
     * Part of the {@link Image} that could be seen by the user when the image was captured.
     */
    private RectF mVisiblePart;

    /**
     * Field used for storing last known frame quality.
     */
    private double mQuality = -1;

    /**
     * Initializes the native part of CameraFrame.
     *
     * @param width                Width of image frame
     * @param height               Height of image frame
     * @param focused              Is the camera focused
     * @param deviceMoving         Is the device moving while the image was captured.
     * @param screenOrientation    Device orientation when the frame was captured.
     * @param imageVisibleLeft     Left value of the visible part rectangle.
     * @param imageVisibleTop      Top value of the visible part rectangle.
     * @param imageVisibleWidth    Width value of the visible part rectangle.
     * @param imageVisibleHeight   Height value of the visible part rectangle.
     * @param byteBufferY          Byte buffer containing image's plane0
     * @param rowStrideY           Row stride for image's plane0, in bytes
     * @param pixelStrideY         Pixel stride for image's plane0, in bytes
     * @param byteBufferU          Byte buffer containing image's plane1
     * @param rowStrideU           Row stride for image's plane1, in bytes
     * @param pixelStrideU         Pixel stride for image's plane1, in bytes
     * @param byteBufferV          Byte buffer containing image's plane2
     * @param rowStrideV           Row stride for image's plane2, in bytes
     * @param pixelStrideV         Pixel stride for image's plane2, in bytes
     *
     * @return native context of the frame, or 0 if initialization failed.
     */
    private static native long initializeNativeCamera2Frame(int width, int height,
                                                         boolean focused, boolean deviceMoving,
                                                         int screenOrientation,
                                                         float imageVisibleLeft, float imageVisibleTop,
                                                         float imageVisibleWidth, float imageVisibleHeight,
                                                         ByteBuffer byteBufferY, int rowStrideY, int pixelStrideY,
                                                         ByteBuffer byteBufferU, int rowStrideU, int pixelStrideU,
                                                         ByteBuffer byteBufferV, int rowStrideV, int pixelStrideV);

    /**
     * Terminates the native part of CameraFrame.
     *
     * @param nativeWrapperContext native {@link Camera2Frame} context
     */
    private static native void terminateNativeCamera2Frame(long nativeWrapperContext);

    /**
     * The owner pool is where recycle() returns this frame.
     */
    public Camera2Frame(Camera2FramePool owner) {
        mOwner = owner;
    }

    /**
     * Zeroing the native context lets initializeNativePart() run again after reuse; otherwise it
     * would throw. The image is closed through the manager given in setImage(), and the manager is
     * dropped only when there was an image.
     */
    @Override
    public void finalizePoolObject() {
        Logger.v(this, "Finalizing frame ID: {}", mID);
        terminateNativeCamera2Frame(mNativeContext);
        mNativeContext = 0;

        if(mImage != null) {
            mCamera2Manager.closeImage(mImage);
            mCamera2Manager = null;
        }
    }

    @Override
    public CameraDataFormat getFormat() {
        return CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    @Override
    public long getFrameID() {
        return mID;
    }

    @Override
    public double getFrameQuality() {
        return -1;
    }

    /**
     * Needs setImage() first; with no image this throws NullPointerException.
     */
    @Override
    public int getHeight() {
        return mImage.getHeight();
    }

    @Override
    public long getNativeCameraFrame() {
        return mNativeContext;
    }

    @Override
    public Orientation getOrientation() {
        return mOrientation;
    }

    @Override
    public RectF getVisiblePart() {
        return mVisiblePart;
    }

    @Override
    public int getWidth() {
        return mImage.getWidth();
    }

    /**
     * Throws if the native part is already initialized, until finalizePoolObject() zeroes it.
     * setImage(), setOrientation() and setVisiblePart() must be called first, or this throws
     * NullPointerException. Returns false when native initialization yields 0.
     */
    @Override
    public boolean initializeNativePart(long processingParameters) {
        if(mNativeContext != 0) {
            throw new IllegalStateException("Native part is already initialized!");
        }

        // Planes 0, 1 and 2 of a YUV_420_888 image are Y, U and V. Row and pixel strides go along
        // because planes may be padded or chroma interleaved (pixel stride 2). The visible part
        // goes as left, top, width, height, e.g. left 0.1, right 0.9 gives width 0.8.
        mNativeContext = initializeNativeCamera2Frame(getWidth(), getHeight(),
                mFocused, mDeviceMoving, mOrientation.intValue(),
                mVisiblePart.left, mVisiblePart.top, mVisiblePart.width(), mVisiblePart.height(),
                mImage.getPlanes()[0].getBuffer(), mImage.getPlanes()[0].getRowStride(), mImage.getPlanes()[0].getPixelStride(),
                mImage.getPlanes()[1].getBuffer(), mImage.getPlanes()[1].getRowStride(), mImage.getPlanes()[1].getPixelStride(),
                mImage.getPlanes()[2].getBuffer(), mImage.getPlanes()[2].getRowStride(), mImage.getPlanes()[2].getPixelStride());
        return mNativeContext != 0;
    }

    /**
     * Clears the per-frame state when the frame is taken from the pool. mID, mFocused and
     * mDeviceMoving keep the previous frame's values until set again.
     */
    @Override
    public void initializePoolObject() {
        mImage = null;
        mCamera2Manager = null;
        mVisiblePart = null;
        mOrientation = null;
        mQuality = -1;
    }

    @Override
    public boolean isDeviceMoving() {
        return mDeviceMoving;
    }

    @Override
    public boolean isFocused() {
        return mFocused;
    }

    @Override
    public boolean isPhoto() {
        return false;
    }

    /**
     * Returns this frame to the pool that created it.
     */
    @Override
    public void recycle() {
        mOwner.recycle(this);
    }

    public final void setDeviceMoving(boolean deviceMoving) {
        mDeviceMoving = deviceMoving;
    }

    public final void setFocused(boolean focused) {
        mFocused = focused;
    }

    public void setFrameID(long id) {
        mID = id;
    }

    /**
     * The manager is kept so finalizePoolObject() can close this image through it.
     */
    public void setImage(Image image, Camera2Manager camera2Manager) {
        mImage = image;
        mCamera2Manager = camera2Manager;
    }

    @Override
    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    /**
     * The rectangle is stored by reference and clamped in place, so the caller's object changes
     * too. For example, (-0.1, 0.2, 1.3, 0.8) becomes (0, 0.2, 1, 0.8).
     */
    @Override
    public void setVisiblePart(RectF visiblePart) {
        mVisiblePart = visiblePart;
        CommonUtils.clampToUnitRect(mVisiblePart);
    }
}
