package com.microblink.internal.view;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.SuccessCallback;

/**
 * View side of a camera scan, with T as the presenter type. Torch changes go through toggleTorch,
 * whose callback reports success.
 */
public interface CameraScanView<T extends Presenter> extends View<T> {
    /**
     * Cancels the camera scan.
     */
    void cancelScan();

    /**
     * Finishes the camera scan.
     */
    void finishScan();

    /**
     * Display torch on or off button in UI
     */
    void displayTorch(boolean on);

    /**
     * Sets flash to on (true) or off (false).
     *
     * @param on
     *         if true, sets flash on. Otherwise sets it off.
     * @param onFlashSet
     *         callback for receiving the success of operation
     */
    void toggleTorch(boolean on, @NonNull SuccessCallback onFlashSet);
}
