/*
 * Wraps one captured CameraFrameResult and delegates the bitmap, blur score, orientation, edge
 * detection, frame id and timing to it. It adds three classification flags (receipt, blurry,
 * screen) that start false and change only through package-private setters, which the capture code
 * calls after it filters the frame.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;

/**
 * Take picture results from the preview.
 */
public final class TakePictureResult implements BitmapResult {

  @NonNull
  private final CameraFrameResult result;

  private final long creationDateTime;

  private boolean receipt;

  private boolean blurry;

  private boolean screen;

  public TakePictureResult(@NonNull CameraFrameResult result) {
    this.result = result;
    // The creation time is copied once here, so later reads do not go back to the wrapped frame.
    this.creationDateTime = result.creationDateTime();
  }

  @NonNull
  @Override
  public Bitmap bitmap() {
    return result.bitmap();
  }

  @Override
  public int blurScore() {
    return result.blurScore();
  }

  void blurry(boolean blurry) {
    this.blurry = blurry;
  }

  @NonNull
  public CameraFrameResult cameraResults() {
    return result;
  }

  @Override
  public long creationDateTime() {
    return creationDateTime;
  }

  @Override
  public long duration() {
    return result.duration();
  }

  @Nullable
  @Override
  public EdgeDetection edgeDetection() {
    return result.edgeDetection();
  }

  @Override
  public long frameId() {
    return result.frameId();
  }

  @NonNull
  public Bitmap high() {
    // Prefers the 1080p frame when the wrapped result has one and otherwise falls back to the
    // preview bitmap.
    return result.frame1080p() != null ? result.frame1080p() : result.bitmap();
  }

  @Override
  @NonNull
  public CameraOrientation orientation() {
    return result.orientation();
  }

  void receipt(boolean receipt) {
    this.receipt = receipt;
  }

  void screen(boolean screen) {
    this.screen = screen;
  }

  @Override
  public void start() {
    // start() and stop() stamp the frame's stats timer; a failure while stamping is logged rather
    // than thrown, so timing does not interrupt capture.
    try {
      this.result.stats().start();
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  @Override
  public void stop() {
    try {
      this.result.stats().end();
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  @Override
  public String toString() {
    return "TakePictureResult{" +
      "result=" + result +
      ", creationDateTime=" + creationDateTime +
      ", receipt=" + receipt +
      ", blurry=" + blurry +
      ", screen=" + screen +
      '}';
  }

  public boolean blurry() {
    return blurry;
  }

  @Override
  public void edgeDetection(@NonNull EdgeDetection edgeDetection) {
    // Stores the edge result on the wrapped frame, where edgeDetection() later reads it back;
    // failures are only logged.
    try {
      result.edgeDetection(edgeDetection);
    } catch (Exception e) {
      Timberland.e(e);
    }
  }

  public boolean receipt() {
    return receipt;
  }

  /**
   * Check if this image is likely a screen, ie. an image taken of a screen.
   *
   * @return True indicating that the image is likely of a screen.
   */
  public boolean screen() {
    return screen;
  }

}
