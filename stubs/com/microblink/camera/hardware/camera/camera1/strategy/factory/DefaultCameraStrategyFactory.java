// Stand-in for the BlinkReceipt camera's DefaultCameraStrategyFactory: the project's LQ strategy for every device.
package com.microblink.camera.hardware.camera.camera1.strategy.factory;

import android.hardware.Camera;
import com.microblink.camera.hardware.DeviceManager;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.camera1.strategy.CameraStrategy;
import com.microblink.camera.hardware.camera.camera1.strategy.LQCameraStrategy;

public class DefaultCameraStrategyFactory {
    public CameraStrategy createStrategy(DeviceManager deviceManager, Camera camera, CameraSettings settings) {
        return new LQCameraStrategy(camera, 30, deviceManager.context());
    }
}
