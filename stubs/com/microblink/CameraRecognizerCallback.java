// Stand-in for the BlinkReceipt SDK's CameraRecognizerCallback: a RecognizerCallback that also hears the camera's events.
package com.microblink;

import java.io.File;

public interface CameraRecognizerCallback extends RecognizerCallback {
    void onConfirmPicture(File file);

    void onException(Throwable throwable);

    void onPermissionDenied();

    void onPreviewStarted();

    void onPreviewStopped();
}
