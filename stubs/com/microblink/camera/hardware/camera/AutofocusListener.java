// Stand-in for the BlinkReceipt camera's AutofocusListener.
package com.microblink.camera.hardware.camera;

import android.graphics.Rect;

public interface AutofocusListener {
    void onAutofocusStarted(Rect[] rects);

    void onAutofocusStopped(Rect[] rects);

    void onAutofocusFailed();
}
