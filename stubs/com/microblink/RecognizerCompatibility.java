// Stand-in for the BlinkReceipt SDK's RecognizerCompatibility: the recognizer runs only where its native engine loaded.
package com.microblink;

import android.content.Context;

public final class RecognizerCompatibility {
    private RecognizerCompatibility() {}

    public static RecognizerCompatibilityStatus recognizerCompatibilityStatus(Context context) {
        return NativeLibraryLoader.isNativeLibraryLoaded()
                ? RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED : RecognizerCompatibilityStatus.RECOGNIZER_NOT_SUPPORTED;
    }
}
