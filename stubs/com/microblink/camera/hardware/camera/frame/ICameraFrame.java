// Stand-in for the BlinkReceipt camera's ICameraFrame: a camera frame as the recognizer reads it.
package com.microblink.camera.hardware.camera.frame;

import android.graphics.RectF;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.orientation.Orientation;
import com.microblink.pool.PoolObject;

public interface ICameraFrame extends PoolObject {
    int getWidth();

    int getHeight();

    CameraDataFormat getFormat();

    Orientation getOrientation();

    void setOrientation(Orientation orientation);

    RectF getVisiblePart();

    void setVisiblePart(RectF visiblePart);

    long getFrameID();

    long getNativeCameraFrame();

    boolean initializeNativePart(long nativeCamera);

    boolean isDeviceMoving();

    boolean isFocused();

    boolean isPhoto();

    double getFrameQuality();

    void recycle();
}
