// Stand-in for the BlinkReceipt camera's Camera2Manager: the camera2 facts and image release the SDK asks of it.
package com.microblink.camera.hardware.camera.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import com.microblink.camera.hardware.camera.CameraType;

public class Camera2Manager {
    /** Whether a camera of the type reports more than LEGACY camera2 support. */
    public static boolean isCamera2NativelySupported(Context context, CameraType type) throws CameraAccessException {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        int facing = type == CameraType.CAMERA_FRONTFACE ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics c = manager.getCameraCharacteristics(id);
            Integer lens = c.get(CameraCharacteristics.LENS_FACING);
            Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (lens != null && lens == facing && level != null) {
                return level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
            }
        }
        return false;
    }

    public void closeImage(Image image) {
        image.close();
    }
}
