/*
 * Static helpers for camera geometry. They clamp a normalized rectangle, test whether the default
 * display is taller than it is wide, and map points between an image's own frame and a
 * landscape-right frame for an integer orientation code. They also convert points between pixel
 * coordinates and 0..1 relative coordinates. Every point helper rewrites its float[2] argument in
 * place rather than returning a new array.
 */
package com.microblink.camera.util;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class CommonUtils {

    /**
     * Clamps each edge into [0, 1] on its own and does not reorder edges, so a rectangle with left
     * above right keeps that order. Example: left -0.2 becomes 0 and right 1.3 becomes 1.
     */
    public static final void clampToUnitRect(RectF rect) {
        if(rect.left < 0) {
            rect.left = 0;
        }
        if(rect.left > 1) {
            rect.left = 1;
        }
        if(rect.top < 0) {
            rect.top = 0;
        }
        if(rect.top > 1) {
            rect.top = 1;
        }
        if(rect.right < 0) {
            rect.right = 0;
        }
        if(rect.right > 1) {
            rect.right = 1;
        }
        if(rect.bottom < 0) {
            rect.bottom = 0;
        }
        if(rect.bottom > 1) {
            rect.bottom = 1;
        }
    }

    /**
     * Compares the default display's pixel size through the application context. A square display
     * returns false, because only a strictly smaller width counts as portrait.
     */
    public static boolean hostOrientationIsPortrait(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if(displayMetrics.widthPixels < displayMetrics.heightPixels) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies both results into temporaries before writing back, since each new coordinate depends
     * on the old other one. Codes other than 0, 1, 8 and 9 leave the point unchanged. Example for
     * code 1 with imageWidth 640: (100, 50) becomes (50, 540).
     */
    public static final void pointToLandscapeRightPoint(float[] pointToRecalculate,
                                                        int orientation, float imageWidth, float imageHeight) {
        float recalculatedX = 0;
        float recalculatedY = 0;
        switch (orientation) {
            case 0:
                // point is left unchanged
                break;
            case 1:
                // x' == y
                // y' == imageWidth - x
                recalculatedX = pointToRecalculate[1];
                recalculatedY = imageWidth - pointToRecalculate[0];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
            case 8:
                // x' == imageWidth - x
                // y' == imageHeight - y
                recalculatedX = imageWidth - pointToRecalculate[0];
                recalculatedY = imageHeight - pointToRecalculate[1];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
            case 9:
                // x' = imageHeight - y
                // y' = x
                recalculatedX = imageHeight - pointToRecalculate[1];
                recalculatedY = pointToRecalculate[0];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
        }
    }

    /**
     * Undoes pointToLandscapeRightPoint for the same code and sizes; code 8 is its own inverse.
     * Example for code 1 with imageWidth 640: (50, 540) becomes (640 - 540, 50) = (100, 50).
     */
    public static final void landscapeRightPointToPoint(float[] pointToRecalculate,
                                                        int orientation, float imageWidth, float imageHeight) {
        float recalculatedX = 0;
        float recalculatedY = 0;
        switch (orientation) {
            case 0:
                // point is left unchanged
                break;
            case 1:
                // x' == imageWidth - y
                // y' == x
                recalculatedX = imageWidth - pointToRecalculate[1];
                recalculatedY = pointToRecalculate[0];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
            case 8:
                // x' == imageWidth - x
                // y' == imageHeight - y
                recalculatedX = imageWidth - pointToRecalculate[0];
                recalculatedY = imageHeight - pointToRecalculate[1];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
            case 9:
                // x' == y
                // y' == height - x
                recalculatedX = pointToRecalculate[1];
                recalculatedY = imageHeight - pointToRecalculate[0];
                pointToRecalculate[0] = recalculatedX;
                pointToRecalculate[1] = recalculatedY;
                break;
        }
    }

    /**
     * Float division, so a zero width or height yields infinity or NaN instead of throwing.
     * Example: (320, 240) on 640x480 becomes (0.5, 0.5).
     */
    public final static void relativizePointCoordinate(float[] point, float width, float height) {
        point[0] /= width;
        point[1] /= height;
    }

    /**
     * Inverse of relativizePointCoordinate for the same width and height.
     */
    public final static void absolutizePointCoordinate(float[] point, float width, float height) {
        point[0] *= width;
        point[1] *= height;
    }

}
