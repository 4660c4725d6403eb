// Stand-in for the BlinkReceipt camera's Camera1Manager: gives preview buffers back to the legacy camera.
package com.microblink.camera.hardware.camera.camera1;

import android.hardware.Camera;

public class Camera1Manager {
    private final Camera camera;

    public Camera1Manager(Camera camera) {
        this.camera = camera;
    }

    public void addCallbackBuffer(byte[] buffer) {
        if (camera != null) camera.addCallbackBuffer(buffer);
    }
}
