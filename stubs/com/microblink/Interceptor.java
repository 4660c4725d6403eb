// Stand-in for the BlinkReceipt SDK's Interceptor: sees camera frames before recognition (taking a picture, finishing).
package com.microblink;

public interface Interceptor extends Cancelable {
    void onIntercept(CameraFrameResult result);
}
