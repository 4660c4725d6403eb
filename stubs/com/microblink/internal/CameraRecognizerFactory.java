// Stand-in for the BlinkReceipt SDK's CameraRecognizerFactory: makes the pooled camera frames the recognizer reads.
// Camera2 frames are the pool's BaseCamera2Frame, their native calls handed on to the device's Camera.
package com.microblink.internal;

import android.graphics.ImageFormat;
import com.microblink.camera.hardware.camera.camera1.Camera1Manager;
import com.microblink.camera.hardware.camera.camera1.frame.BaseCamera1PreviewFrame;
import com.microblink.camera.hardware.camera.camera1.frame.Camera1PreviewFramePool;
import com.microblink.camera.hardware.camera.camera2.frame.BaseCamera2Frame;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2FramePool;
import com.microblink.camera.hardware.camera.frame.CameraFrameFactory;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.core.internal.Processor;
import java.nio.ByteBuffer;

public final class CameraRecognizerFactory implements CameraFrameFactory {
    private final Camera camera = Camera.Companion.create(Processor.DEVICE);

    public CameraRecognizerFactory(Sdk sdk) {}

    @Override
    public BaseCamera1PreviewFrame createCamera1Frame(int width, int height, int imageFormat, Camera1PreviewFramePool pool, Camera1Manager manager) {
        return new BaseCamera1PreviewFrame(width, height, ImageFormat.getBitsPerPixel(imageFormat), pool, manager);
    }

    @Override
    public ICameraFrame createCamera2Frame(Camera2FramePool pool) {
        return new BaseCamera2Frame(pool) {
            @Override
            public long callNativeInitialize(long nativeCamera, int imageWidth, int imageHeight, boolean focused,
                                             boolean deviceMoving, int screenOrientation, float visibleLeft,
                                             float visibleTop, float visibleWidth, float visibleHeight,
                                             ByteBuffer y, int yRowStride, int yPixelStride,
                                             ByteBuffer u, int uRowStride, int uPixelStride,
                                             ByteBuffer v, int vRowStride, int vPixelStride) {
                return camera.initializeCamera2Frame(nativeCamera, imageWidth, imageHeight, focused, deviceMoving,
                        screenOrientation, visibleLeft, visibleTop, visibleWidth, visibleHeight,
                        y, yRowStride, yPixelStride, u, uRowStride, uPixelStride, v, vRowStride, vPixelStride);
            }

            @Override
            public double callNativeFrameQuality(long nativeFrame) {
                return camera.camera2FrameQuality(nativeFrame);
            }

            @Override
            public void callNativeTerminate(long nativeFrame) {
                camera.terminateCamera2Frame(nativeFrame);
            }
        };
    }
}
