// Stand-in for the BlinkReceipt SDK's ImageAnimation (absent from the first commit), written from its callers in the SDK.
package com.microblink.camera.ui.internal;

public enum ImageAnimation {
    CAPTURE, CONFIRM, NONE
}
