package com.microblink.camera.view;

import android.annotation.TargetApi;

import androidx.annotation.MainThread;

/**
 * Listener informing the app of various camera-related events which might occur.
 */
@MainThread
public interface CameraEventsListener extends BaseCameraEventsListener {

    /**
     * Callback fired when camera permission is denied by the user.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    void onCameraPermissionDenied();

}
