package com.microblink;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.microblink.core.Timberland;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.FilterResults;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Take a picture from the preview.
 * <p>
 * Capture frames from the preview as soon a camera frame is ready for processing.
 *
 * <p>
 * Steps:
 * <ol>
 * <li>Pick best frame of three, default: {@link TakePictureInterceptor#MAX_FRAME_COMPARE_FOR_CAPTURE}.</li>
 * <li>Check whether the frame is a screen, blurry or a receipt</li>
 * <li>Remove this interceptor from interceptors so future calls does not have to be checked.</li>
 * </ol>
 * </p>
 * <p>
 * Call cancel() to stop 3 frame check logic immediately and not return result.
 *
 * @see RecognizerView
 */
final class TakePictureInterceptor implements Interceptor {

  /**
   * Number of frames counted before the best one is chosen and the capture finishes.
   */
  private static final int MAX_FRAME_COMPARE_FOR_CAPTURE = 3;

  static {
    // The native library is loaded when this class is initialised.
    NativeLibraryLoader.loadNativeLibrary();
  }

  private final AtomicInteger capturedFrameCount = new AtomicInteger(0);

  /**
   * max blurry score ever seen.
   */
  private final AtomicInteger maxBlurrySeen = new AtomicInteger(0);

  /**
   * Was the take picture interception cancelled and should be stopped.
   */
  private final AtomicBoolean cancelInterception = new AtomicBoolean(false);

  private final Handler handler;

  private final CameraCaptureListener listener;

  @NonNull
  private final Sdk sdk;

  private final RecognizerView view;

  /**
   * Best picture so far; a frame with a higher blur score replaces it.
   */
  private TakePictureResult bestPicture;

  /* package */ TakePictureInterceptor(@NonNull final Sdk sdk,
                                       @NonNull final RecognizerView view,
                                       @NonNull final CameraCaptureListener listener) {
    super();
    // Bound to the main looper, so the final result callback runs on the main thread.
    this.handler = new Handler(Looper.getMainLooper());
    this.sdk = Objects.requireNonNull(sdk);
    this.view = Objects.requireNonNull(view);
    this.listener = Objects.requireNonNull(listener);
  }

  @Override
  public void cancel() {
    cancelInterception.set(true);
  }

  @Override
  public void onIntercept(@NonNull CameraFrameResult cameraFrame) {
    // Counted before any check, so the third frame is the one that completes the capture.
    this.capturedFrameCount.incrementAndGet();

    // must be a new object reference and not the same instance so the best potential frame is copied.
    int blurryScore = cameraFrame.blurScore();
    // The -1 threshold makes the first frame the best even with a score of 0. A tie keeps the
    // earlier frame.
    if (blurryScore > (bestPicture != null ? bestPicture.blurScore() : -1)) {
      try {
        bestPicture =
          new TakePictureResult(new CameraFrameResult(
            blurryScore,
            BitmapUtils.copy(cameraFrame.bitmap(), true),
            cameraFrame.orientation(),
            cameraFrame.stats(),
            cameraFrame.frameId(),
            cameraFrame.edgeDetection(),
            cameraFrame.frame1080p()));
      } catch (Exception | Error e) {
        // A failed copy keeps the previous best picture, or null if none was stored.
        Timberland.e(e);
      }
    }

    // track the maximum blur score seen
    if (blurryScore > maxBlurrySeen.get()) {
      maxBlurrySeen.set(blurryScore);
    }

    // once enough frames were compared, finish with the best one.
    if (capturedFrameCount.get() >= MAX_FRAME_COMPARE_FOR_CAPTURE) {
      try {
        // Cancellation is only checked here. Earlier frames are already enqueued; after
        // cancelling, nothing is enqueued, the interceptors stay in place and the listener is not
        // called.
        if (cancelInterception.get()) {
          return;
        }

        CameraFrameResult cameraFrameTemp = null;
        if (bestPicture != null) {
          cameraFrameTemp = bestPicture.cameraResults();
        }

        // enqueue a copy of the best frame we captured.
        if (cameraFrameTemp != null) {
          // The view gets its own bitmap copy, separate from bestPicture, which is examined below.
          view.enqueue(new TakePictureResult(new CameraFrameResult(cameraFrameTemp.blurScore(),
            BitmapUtils.copy(cameraFrameTemp.bitmap(), true),
            cameraFrameTemp.orientation(),
            cameraFrameTemp.stats(),cameraFrameTemp.frameId()
          )));
        }

        // stop intercepting once the best frame is enqueued.
        view.clearInterceptors();

        if (listener != null) {
          // If no frame could be copied, bestPicture is null here and the outer catch reports it
          // through onException.
          Bitmap bitmap = bestPicture.bitmap();

          // examine the frame
          try {
            FilterResults results = sdk.filterFrameResults(bitmap);
            if (results != null) {
              bestPicture.blurry(results.blurry);
              bestPicture.receipt(results.receipt);
              bestPicture.screen(results.screen);
              if (results.edges != null) {
                bestPicture.edgeDetection(results.edges);
              }
            }
          } catch (Exception e) {
            // A filter failure sets all three flags to false, but the capture is still delivered.
            Timberland.e(e);
            bestPicture.blurry(false);
            bestPicture.receipt(false);
            bestPicture.screen(false);
          }

          // bestPicture is read when the runnable runs on the main thread, not at posting time.
          handler.post(() -> {
            if (bestPicture != null) {
              listener.onCaptured(bestPicture);
            } else {
              listener.onException(new Throwable("Unable to capture a comparable frame."));
            }
          });
        }
      } catch (Exception | Error e) {
        Timberland.e(e);
        if (listener != null) {
          // Called on the calling thread, not posted through the handler.
          listener.onException(new Exception(e.toString()));
        }
      }
    } else {
      // Frames before the third pass through to the view unchanged.
      view.enqueue(cameraFrame);
    }
  }

}
