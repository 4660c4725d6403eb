// Stand-in for the BlinkReceipt SDK's IntentUtils: the intent that opens the camera scan screen.
package com.microblink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.microblink.camera.ui.CameraScanActivity;

public final class IntentUtils {
    private IntentUtils() {}

    public static Intent cameraScan(Context context, ScanOptions options) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CameraScanActivity.SCAN_OPTIONS_EXTRA, options);
        return new Intent(context, CameraScanActivity.class).putExtra(CameraScanActivity.BUNDLE_EXTRA, bundle);
    }
}
