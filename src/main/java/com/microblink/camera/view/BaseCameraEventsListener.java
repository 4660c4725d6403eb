package com.microblink.camera.view;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.AutofocusListener;

/**
 * Autofocus callbacks are inherited from AutofocusListener; every callback here is meant to run on
 * the main thread.
 */
@MainThread
public interface BaseCameraEventsListener extends AutofocusListener {

	/**
	 * Callback called when camera preview started successfully.
	 */
	void onCameraPreviewStarted();

	/**
	 * Callback called when camera preview has stopped successfully.
	 */
	void onCameraPreviewStopped();

	/**
	 * Callback called when an error occurs.
	 *
	 * @param exc exception which caused error
	 */
	void onError(@NonNull Throwable exc);

}
