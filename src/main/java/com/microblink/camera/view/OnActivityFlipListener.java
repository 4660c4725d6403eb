package com.microblink.camera.view;

import androidx.annotation.MainThread;

/**
 * Listener used for receiving a notification on activity flip event.
 */
public interface OnActivityFlipListener {

    /**
     * Callback indicating that the activity has been flipped.
     */
    @MainThread
    void onActivityFlip();

}
