/*
 * Chooses a low-resolution Camera1 preview size by scoring each supported size against a target
 * aspect ratio and a fixed pixel count. A device-specific size takes precedence over scoring. The
 * requested width and height only set the target ratio, and they are swapped first when the device
 * rotation reports 1. Unsupported resolutions score infinity, which is the worst possible
 * distance.
 */
package com.microblink.camera.hardware.camera.camera1.strategy;

import android.content.Context;
import android.hardware.Camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.util.Log;
import com.microblink.device.DeviceRotation;

public class LQCameraStrategy extends CameraStrategy {

    public LQCameraStrategy( @NonNull final Camera camera, final int targetFrameCount, @NonNull final Context context ) {
        super( camera, targetFrameCount, context );
    }

    @Override
    public double scorePreviewSize( final Camera.Size size, final double targetRatio, final long targetPixels, final CameraType cameraType ) {

        if ( !isResolutionSupported( size, cameraType ) ) {
            return Double.POSITIVE_INFINITY;
        }

        double score = 0.0;

        // calculate ratio score
        double ratio = size.width / (double) size.height;
        // Ratio mismatch weighs twice as much as pixel mismatch; a 640x480 size against a 1.667
        // target adds 0.333 times 2000, about 667.
        score += Math.abs( ratio - targetRatio ) * 2000.0;

        // calculate pixel count score
        double pixels = size.width * (double) size.height;
        // Uses the relative pixel difference; 640x480 against 384000 gives 307200/384000 = 0.8,
        // adding 0.2 times 1000 = 200, so 866.7 in total, while 800x480 at ratio 1.667 scores 0.
        score += Math.abs( pixels / targetPixels - 1.0 ) * 1000.0;

        return score;
    }

    @Override
    @Nullable
    public Camera.Size getOptimalPreviewSize( final int width, final int height, @NonNull final CameraType cameraType ) {
        // With no supported sizes known, there is nothing to score.
        if ( mSupportedPreviewSizes == null ) {
            return null;
        }

        Camera.Size optimalSize = getDeviceSpecificOptimalPreviewSize( cameraType );
        if ( optimalSize != null ) {
            return optimalSize;
        }

        int requiredWidth = width;
        int requiredHeight = height;

        // For example, a 1080x1920 request at this rotation becomes 1920x1080, so the target ratio
        // is 1.778.
        if ( DeviceRotation.getRotation() == 1 ) {
            // swap the requested dimensions for this rotation
            requiredWidth = height;
            requiredHeight = width;
        }

        // target aspect ratio is calculated to match the rotation of the device
        double targetRatio = requiredWidth / (double) requiredHeight;

        // target pixel count of the low quality preview
        long targetPixels = 384000L;

        return calculateOptimalPreviewSize( mSupportedPreviewSizes, targetRatio, targetPixels, cameraType );
    }

    @Override
    public void log() {
        Log.i( this, "Using LQ strategy" );
    }

    @NonNull
    @Override
    public String toString() {
        return "LQ camera strategy";
    }
}
