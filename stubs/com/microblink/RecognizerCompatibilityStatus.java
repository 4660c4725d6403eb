// Stand-in for the BlinkReceipt SDK's RecognizerCompatibilityStatus: whether this device can run the recognizer.
package com.microblink;

public enum RecognizerCompatibilityStatus {
    RECOGNIZER_SUPPORTED, RECOGNIZER_NOT_SUPPORTED
}
