// Stand-in for the BlinkReceipt SDK's CameraPreviewState (absent from the first commit), written from its callers in the SDK.
package com.microblink.camera.ui.internal;

public enum CameraPreviewState {
    PERMISSION_DENIED, PREVIEW_STARTED, PREVIEW_STOPPED
}
