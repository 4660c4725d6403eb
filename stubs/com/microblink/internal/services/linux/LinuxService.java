// Stand-in for the BlinkReceipt SDK's LinuxService: recognition of a frame by the vendor's OCR server.
package com.microblink.internal.services.linux;

import android.graphics.Bitmap;
import com.microblink.BlinkReceiptSdk;

public interface LinuxService {
    /** The answer for a frame the server could not read. */
    LinuxResponse EMPTY = new LinuxResponse();

    LinuxResponse execute(LinuxFrame frame);

    default LinuxResponse execute(String countryCode, Bitmap bitmap, String blinkReceiptId, int frameIndex, int bannerId) {
        String packageName = com.microblink.ReceiptSdk.packageName();
        return execute(new LinuxFrame(bitmap, blinkReceiptId, frameIndex, 0, bannerId, countryCode,
                packageName != null ? packageName : "", BlinkReceiptSdk.versionName()));
    }
}
