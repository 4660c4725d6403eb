/*
 * Geometry helpers for camera frames. They compute a frame's buffer size, turn a region of
 * interest given as fractions into pixel coordinates, and map orientation values. With
 * useFastScale, only the top two thirds of the height are addressed.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.CameraOrientation;
import com.microblink.camera.geometry.Rectangle;
import com.microblink.camera.hardware.camera.CameraDataFormat;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.hardware.orientation.Orientation;

public final class CameraUtils {

    private CameraUtils() {
    }

    public static SizeCompat calculateSizeOfFrame(ICameraFrame frame) {
        int height = frame.getHeight();
        // For a 640x480 NV21 frame, the returned size is 640x720.
        if (isYuvFrame(frame)) {
            // YUV frames carry an extra half-height chroma plane
            height += height / 2;
        }
        int width = frame.getWidth();
        return new SizeCompat(width, height);
    }

    public static boolean isYuvFrame(ICameraFrame frame) {
        return frame.getFormat() == CameraDataFormat.YUV_NV21 || frame.getFormat() == CameraDataFormat.MULTI_PLANAR_YUV_420_888;
    }

    public static Rectangle calculateAbsoluteRegionOfInterest(SizeCompat size, Rectangle roi, boolean useFastScale) {
        // The full-frame region (0,0,1,1) is returned unrounded and skips the alignment steps
        // below.
        if (roi.getX() == 0.0f && roi.getY() == 0.0f && roi.getWidth() == 1.0f && roi.getHeight() == 1.0f) {
            // whole frame is used
            float x = 0;
            float y = 0;
            float w = size.width();
            int h = size.height();
            if (useFastScale) {
                // only the top 2/3 of the height is used
                h = 2 * h / 3;
            }
            return new Rectangle(x, y, w, h);
        }

        float offsetX = roi.getX();
        float offsetY = roi.getY();
        int mult = 8;
        int height = size.height();
        if (useFastScale) {
            height = height * 2 / 3;
        }

        // Example: a size of 1000x600 with roi (0.1, 0.1, 0.5, 0.5) gives x=100, y=60, w=500,
        // h=300; x2 becomes 4, so x moves to 98 and w grows to 504, giving (98, 60, 504, 300).
        int x = Math.round(offsetX * size.width());
        int y = Math.round(offsetY * height);
        int w = Math.round(roi.getWidth() * size.width());
        int h = Math.round(roi.getHeight() * height);

        // make odd heights even, stepping back if that reaches the bound
        if (Utility.isOddNumber(h)) {
            if (++h >= height) {
                h -= 2;
            }
        }

        // pad the width up to a multiple of 8, or shrink it if padding would exceed the frame width
        int x2 = (mult - (w % mult)) % mult;
        // If padding would cross the right edge, x2 turns negative, for example from 4 to -4. The
        // width then shrinks to the multiple of 8 below, and x moves right by half that amount.
        if ((x + w + x2) > size.width()) {
            x2 = x2 - mult;
        }
        x -= x2 / 2;
        w += x2;
        if (x < 0) {
            x = 0;
        }
        // odd offsets are moved back by one to become even
        if (x % 2 != 0) {
            x -= 1;
        }
        if (y % 2 != 0) {
            y -= 1;
        }
        return new Rectangle(x, y, w, h);

    }

    public static CameraOrientation cameraOrientation(@NonNull Orientation orientation) {
        // Matching is by ordinal, so the result depends on the declaration order of Orientation's
        // constants; any ordinal above 4 throws.
        switch (orientation.ordinal()) {
            case 0:
                return CameraOrientation.ORIENTATION_PORTRAIT;
            case 1:
                return CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT;
            case 2:
                return CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE_DOWN;
            case 3:
                return CameraOrientation.ORIENTATION_LANDSCAPE_LEFT;
            case 4:
                return CameraOrientation.ORIENTATION_UNKNOWN;
            default:
                throw new IllegalArgumentException("Unsupported orientation");
        }
    }

}
