// Stand-in for the BlinkReceipt camera's CameraStrategy: picks the camera preview size that scores best.
package com.microblink.camera.hardware.camera.camera1.strategy;

import android.content.Context;
import android.hardware.Camera;
import com.microblink.camera.hardware.camera.CameraType;
import java.util.List;

public abstract class CameraStrategy {
    protected final List<Camera.Size> mSupportedPreviewSizes;

    protected CameraStrategy(Camera camera, int targetFrameCount, Context context) {
        mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
    }

    /** Lower is better; infinity rules a size out. */
    public abstract double scorePreviewSize(Camera.Size size, double targetRatio, long targetPixels, CameraType cameraType);

    public abstract Camera.Size getOptimalPreviewSize(int width, int height, CameraType cameraType);

    public void log() {}

    protected Camera.Size getDeviceSpecificOptimalPreviewSize(CameraType cameraType) {
        return null;
    }

    protected boolean isResolutionSupported(Camera.Size size, CameraType cameraType) {
        return size.width > 0 && size.height > 0;
    }

    protected Camera.Size calculateOptimalPreviewSize(List<Camera.Size> sizes, double targetRatio, long targetPixels, CameraType cameraType) {
        Camera.Size best = null;
        double bestScore = Double.POSITIVE_INFINITY;
        for (Camera.Size size : sizes) {
            double score = scorePreviewSize(size, targetRatio, targetPixels, cameraType);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }
}
