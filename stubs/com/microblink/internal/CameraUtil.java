// Stand-in for the BlinkReceipt SDK's CameraUtil: frame geometry and orientation for the frame processor.
package com.microblink.internal;

import com.microblink.CameraOrientation;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

public final class CameraUtil {
    private CameraUtil() {}

    public static SizeCompat calculateSizeOfFrame(ICameraFrame frame) {
        return new SizeCompat(frame.getWidth(), frame.getHeight());
    }

    public static boolean isYuvFrame(ICameraFrame frame) {
        return frame.getFormat() == CameraDataFormat.YUV_NV21 || frame.getFormat() == CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    /**
     * The region of interest (relative, 0..1) in pixels of a frame of the given size; YUV frames need even corners and
     * sizes, so fast scaling rounds them down to even values.
     */
    public static Rectangle calculateAbsoluteRegionOfInterest(SizeCompat size, com.microblink.camera.geometry.Rectangle roi, boolean useFastScale) {
        int x = Math.round(roi.getX() * size.width());
        int y = Math.round(roi.getY() * size.height());
        int w = Math.max(1, Math.round(roi.getWidth() * size.width()));
        int h = Math.max(1, Math.round(roi.getHeight() * size.height()));
        if (useFastScale) {
            x &= ~1;
            y &= ~1;
            w = Math.max(2, w & ~1);
            h = Math.max(2, h & ~1);
        }
        return new Rectangle(x, y, w, h);
    }

    public static CameraOrientation orientation(Orientation orientation) {
        if (orientation == null) return CameraOrientation.ORIENTATION_UNKNOWN;
        switch (orientation) {
            case ORIENTATION_PORTRAIT: return CameraOrientation.ORIENTATION_PORTRAIT;
            case ORIENTATION_PORTRAIT_UPSIDE: return CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE_DOWN;
            case ORIENTATION_LANDSCAPE_LEFT: return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
            case ORIENTATION_LANDSCAPE_RIGHT: return CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT;
            default: return CameraOrientation.ORIENTATION_UNKNOWN;
        }
    }
}
