// Stand-in for the BlinkReceipt camera's CameraFrameFactory: makes the pooled frames of each camera API.
package com.microblink.camera.hardware.camera.frame;

import com.microblink.camera.hardware.camera.camera1.Camera1Manager;
import com.microblink.camera.hardware.camera.camera1.frame.BaseCamera1PreviewFrame;
import com.microblink.camera.hardware.camera.camera1.frame.Camera1PreviewFramePool;
import com.microblink.camera.hardware.camera.camera2.frame.Camera2FramePool;

public interface CameraFrameFactory {
    BaseCamera1PreviewFrame createCamera1Frame(int width, int height, int imageFormat, Camera1PreviewFramePool pool, Camera1Manager manager);

    ICameraFrame createCamera2Frame(Camera2FramePool pool);
}
