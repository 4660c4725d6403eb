// Stand-in for the BlinkReceipt SDK's BitmapUtils: copying, encoding, decoding and turning frames.
package com.microblink.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import com.microblink.CameraOrientation;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class BitmapUtils {
    private BitmapUtils() {}

    public static Bitmap copy(Bitmap bitmap, boolean mutable) {
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, mutable);
    }

    public static byte[] bytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /** Frames taller than 720 px are high resolution. */
    public static boolean isHighResFrame(int height) {
        return height > 720;
    }

    public static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Turns a frame taken in the given orientation upright, by the extra degrees given. */
    public static Bitmap orientate(Bitmap bitmap, CameraOrientation orientation, int degrees) {
        int turn = degrees;
        if (orientation == CameraOrientation.ORIENTATION_LANDSCAPE_LEFT) turn += 270;
        else if (orientation == CameraOrientation.ORIENTATION_LANDSCAPE_RIGHT) turn += 90;
        else if (orientation == CameraOrientation.ORIENTATION_PORTRAIT_UPSIDE_DOWN) turn += 180;
        if (turn % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(turn % 360);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
