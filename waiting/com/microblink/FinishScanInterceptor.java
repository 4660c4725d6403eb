package com.microblink;

import android.content.Context;
import android.support.annotation.NonNull;

import com.microblink.internal.merchant.MerchantDetector;

/**
 * This class finishes the recognition process and produces the complete results.
 */
final class FinishScanInterceptor implements Interceptor {
  /**
   * Interceptors are cleared before results or errors are forwarded, so this interceptor gets no
   * more frames. Only the failure path releases the recognizer.
   */
  private SimpleRecognizerCallback callback = new SimpleRecognizerCallback() {
    @Override public void onRecognizerDone(@NonNull ScanResults results,
        @NonNull Media media) {
      super.onRecognizerDone(results, media);

      if (view != null) {
        // clear interceptors
        view.clearInterceptors();

        // bubble the final results
        view.onRecognizerDone(results, media);
      }
    }

    @Override public void onRecognizerException(@NonNull Throwable e) {
      super.onRecognizerException(e);

      if (view != null) {
        // clear interceptors
        view.clearInterceptors();

        // release the recognizer
        Recognizer.getInstance().release();

        // bubble the exception
        view.onRecognizerException(e);
      }
    }
  };

  /**
   * Controls when the scan task starts and ends.  This flag exists to prevent the scan from starting
   * twice
   */
  private boolean finishingScan;
  /**
   * View associated with this intercept
   */
  RecognizerView view;
  /**
   * The current context this interceptor is running on
   *
   */
  @NonNull
  private Context context;
  /**
   *  Stats produced by running the image analysis
   */
  @NonNull
  private SummaryStats stats;

  /**
   * Setup the initial data for the task to run
   *
   * @param context {@link Context} to be used in the task
   * @param stats statistical information about the images found during image analysis
   * @param view reference to finish scan view to access values and state from
   */
  FinishScanInterceptor(@NonNull Context context, @NonNull SummaryStats stats,
      @NonNull RecognizerView view) {
    this.view = view;
    this.context = context.getApplicationContext();
    this.stats = stats;
  }

  /**
   * After cancel, onIntercept never starts a scan. Nothing in this class clears the flag again.
   */
  @Override public final void cancel() {
    finishingScan = true;
  }

  /**
   * Called for every camera frame. It does nothing until all the conditions below hold at the same
   * time.
   */
  @Override public final void onIntercept(@NonNull CameraFrameResult result) {
    MerchantDetector merchantDetector = Recognizer.getInstance().detector();

    // only start a scan if the following is true:
    //
    // 1) This is the first time the scan is being executed
    // 2.1) The analysis queue is empty
    // 2.2) The analysis processing is not processing a frame
    // 3) The image analysis has found a merchant or the merchant lookup is complete
    if (!finishingScan && view.isQueueEmpty() && !view.isCurrentlyProcessingFrame()
        && (merchantDetector.hasFoundMerchant() || merchantDetector.isLookupComplete())) {
      // report the new process state and mark the scan as finishing
      view.onProcessStateChanged(7);
      // The flag is set before ocrResults runs, so a frame arriving during the call cannot start a
      // second scan. It stays set even if the call throws.
      finishingScan = true;
      try {
        // generate scan results and reference
        Recognizer.getInstance()
            .ocrResults(context, stats, 7, callback);
      } catch (Throwable tr) {
        if (callback != null) {
          // pass the exception to the callback
          callback.onRecognizerException(tr);
        }
      }
    }
  }
}
