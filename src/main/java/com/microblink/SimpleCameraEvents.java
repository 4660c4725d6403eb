/*
 * Camera event listener that only logs: autofocus start, autofocus stop and preview changes at
 * debug level, permission denial as a warning, and autofocus failure and errors at error level,
 * without rethrowing or acting on the camera.
 */
package com.microblink;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.microblink.camera.view.CameraEventsListener;
import com.microblink.core.Timberland;

class SimpleCameraEvents implements CameraEventsListener {

  @Override
  public void onAutofocusFailed() {
    Timberland.e("auto focus failed.");
  }

  /**
   * The focus rectangles are ignored; only the fact that focusing started is logged.
   */
  @Override
  public void onAutofocusStarted(Rect[] rects) {
    Timberland.d("auto focus started.");
  }

  @Override
  public void onAutofocusStopped(Rect[] rects) {
    Timberland.d("auto focus stopped.");
  }

  @Override
  public void onCameraPermissionDenied() {
    Timberland.w("camera permission denied.");
  }

  @Override
  public void onCameraPreviewStarted() {
    Timberland.d("camera preview started.");
  }

  @Override
  public void onCameraPreviewStopped() {
    Timberland.d("camera preview stopped.");
  }

  @Override
  public void onError(@NonNull Throwable throwable) {
    Timberland.e(throwable);
  }
}
