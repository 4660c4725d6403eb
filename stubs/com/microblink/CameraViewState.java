// Stand-in for the BlinkReceipt SDK's CameraViewState: the life-cycle state of a camera view.
package com.microblink;

public enum CameraViewState {
    DESTROYED, CREATED, STARTED, RESUMED
}
