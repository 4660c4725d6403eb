// Stand-in for the BlinkReceipt SDK's ImageResolution: the resolution class of a frame by its larger side.
package com.microblink;

import android.graphics.Bitmap;

public enum ImageResolution {
    RESOLUTION_720, RESOLUTION_1080, RESOLUTION_OTHER;

    public static ImageResolution determineImageResolution(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        return side == 1920 ? RESOLUTION_1080 : side == 1280 ? RESOLUTION_720 : RESOLUTION_OTHER;
    }
}
