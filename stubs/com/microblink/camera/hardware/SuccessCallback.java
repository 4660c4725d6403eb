// Stand-in for the BlinkReceipt camera's SuccessCallback: whether a camera operation (e.g. the torch) succeeded.
package com.microblink.camera.hardware;

public interface SuccessCallback {
    void onOperationDone(boolean operationSuccessful);
}
