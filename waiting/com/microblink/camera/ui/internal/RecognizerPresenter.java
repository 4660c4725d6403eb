package com.microblink.camera.ui.internal;

/**
 * Package-private contract that adds the scan screen's user actions and recognizer callbacks to
 * the attach/detach lifecycle.
 */
interface RecognizerPresenter<T extends CameraScanView> extends Presenter<T> {

    /**
     * Call when the user pressed the finish scanning button.
     */
    void onFinishedScanPressed();

    /**
     * Call when the user pressed the cancel button.
     */
    void onCancelScanPressed();

    /**
     * Call when the user pressed the camera's illuminator button.
     */
    void onTorchButtonPressed();

    /**
     * Call when the recognizer failed with an exception.
     */
    void onRecognizerException();

    /**
     * Call when it is known whether the camera has an illuminator.
     */
    void onTorchAvailable(boolean isAvailable);
}
