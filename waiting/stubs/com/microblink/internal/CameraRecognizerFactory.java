// Stand-in for the BlinkReceipt SDK's CameraRecognizerFactory: makes the pooled camera frames the recognizer reads.
package com.microblink.internal;

import android.graphics.ImageFormat;
import com.microblink.camera.hardware.camera.camera1.Camera1Manager;
import com.microblink.camera.hardware.camera.camera1.frame.BaseCamera1PreviewFrame;
import com.microblink.camera.hardware.camera.camera1.frame.Camera1PreviewFramePool;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2Frame;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2FramePool;
import com.microblink.camera.hardware.camera.frame.CameraFrameFactory;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;

public final class CameraRecognizerFactory implements CameraFrameFactory {
    public CameraRecognizerFactory(Sdk sdk) {}

    @Override
    public BaseCamera1PreviewFrame createCamera1Frame(int width, int height, int imageFormat, Camera1PreviewFramePool pool, Camera1Manager manager) {
        return new BaseCamera1PreviewFrame(width, height, ImageFormat.getBitsPerPixel(imageFormat), pool, manager);
    }

    @Override
    public ICameraFrame createCamera2Frame(Camera2FramePool pool) {
        return new Camera2Frame(pool);
    }
}
