package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantManagerImpl;
import com.microblink.internal.merchant.compat.MerchantManager;
import com.microblink.internal.services.summary.SummaryStats;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.TestOnly;

/**
 * RecognizerDispatcher will dispatch frames off the queue. Waiting for one
 * result to be parsed before sending the next.
 */
public class RecognizerDispatcher implements RecognizeDataCallback, Cancelable {

    /**
     * Static, so every dispatcher instance shares this one lock, and work on one dispatcher blocks
     * all the others.
     */
    private static final Object lock = new Object();
    /**
     * Length of the countdown started by shutdown. When it ends, the scan is finished even if the
     * normal finish conditions were never met.
     */
    private static final long RECOGNIZER_FINISHING_WINDOW = 10000;
    private static final long TIME_INTERVAL = 2000;

    @NonNull private final DispatcherOptions options;
    @NonNull private final RecognizerCallback callback;
    @NonNull private final Sdk sdk;
    @NonNull private final Context context;
    @NonNull private final MerchantManager merchantManager;

    private final CameraFrameQueue<BitmapResult> queue;

    /**
     * True only while the dispatcher waits for work. Each dispatch clears it, so only one frame is
     * with the recognizer at a time.
     */
    private final AtomicBoolean shouldDequeueFrame = new AtomicBoolean(false);
    /**
     * Set once and never reset. It stops the observers, state changes and timer from finishing the
     * same scan twice.
     */
    private final AtomicBoolean isScanFinishing = new AtomicBoolean(false);
    private final SummaryStats summaryStats = new SummaryStats();
    private final OnCompleteListener<BitmapResult> listener;
    private final BlinkCountdownTimer blinkCountdownTimer;

    @Nullable private final ProductDetector productDetector;

    // 0 = IDLE
    private volatile int status = 0;

    /**
     * STOPPED is terminal: resume and pause both ignore it.
     */
    private final AtomicInteger lifecycleState = new AtomicInteger();
    private final AtomicInteger merchantManagerState = new AtomicInteger();
    private final AtomicInteger productDetectorState = new AtomicInteger();

    /**
     * Each lookup that completes re-checks whether the scan can finish.
     */
    private final Function1<Integer, Unit> merchantManagerObserver = (state) -> {
        synchronized (lock) {
            merchantManagerState.set(state);
            // 1 = merchant lookup completed
            if (merchantManagerState.get() == 1) {
                Timberland.d("Dispatcher - merchant detector state completed attempting to finish scan");
                attemptToFinishScan();
            }
        }
        return Unit.INSTANCE;
    };

    private final ProductDetector.Listener productObserver = state -> {
        synchronized (lock) {
            productDetectorState.set(state);
            // 1 = product lookup completed
            if (productDetectorState.get() == 1) {
                Timberland.d("Dispatcher - merchant detector state completed attempting to finish scan");
                attemptToFinishScan();
            }
        }
    };

    /**
     * TestOnly Constructor allows for a BlinkCountdownTimer to be set
     *
     * @param context            Android context; its application context is kept.
     * @param sdk                Sdk used to create the ocr recognizer.
     * @param options            Store configurations for this dispatcher to run with.
     * @param callback           Called with the results of the recognition operation.
     * @param listener           OnCompleteListener called with each frame taken off the queue.
     * @param productDetector    Optional; used to find merchant related products.
     * @param merchantManager    Used to find matching merchants that match the provided products.
     * @param countdownTimer     Used to allow recognizer to finish processing results once the dispatcher is shut down.
     */
    @TestOnly
    RecognizerDispatcher(
            @NonNull final Context context,
            @NonNull final Sdk sdk,
            @NonNull final DispatcherOptions options,
            @NonNull final RecognizerCallback callback,
            @Nullable final ProductDetector productDetector,
            @NonNull final MerchantManagerImpl merchantManager,
            @NonNull final OnCompleteListener<BitmapResult> listener,
            @NonNull final BlinkCountdownTimer countdownTimer
    ) {
        this.sdk = Objects.requireNonNull(sdk);
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = options;
        this.callback = callback;
        this.listener = listener;
        this.productDetector = productDetector;
        this.merchantManager = merchantManager;
        this.queue = options.queue();
        this.lifecycleState.set(LifecycleState.CREATED);
        this.blinkCountdownTimer = countdownTimer;
    }


    /**
     * Constructor
     *
     * @param options            Store configurations for this dispatcher to run with.
     * @param callback           Called with the results of the recognition operation.
     * @param listener           OnCompleteListener called with each frame taken off the queue.
     * @param productDetector    Optional; used to find merchant related products.
     * @param merchantManager    Used to find matching merchants that match the provided products.
     */
    RecognizerDispatcher(
            @NonNull final Context context,
            @NonNull final Sdk sdk,
            @NonNull final DispatcherOptions options,
            @NonNull final RecognizerCallback callback,
            @Nullable final ProductDetector productDetector,
            @NonNull final MerchantManager merchantManager,
            @NonNull final OnCompleteListener<BitmapResult> listener
    ) {
        this.sdk = Objects.requireNonNull(sdk);
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = options;
        this.callback = callback;
        this.listener = listener;
        this.productDetector = productDetector;
        this.merchantManager = merchantManager;
        this.queue = options.queue();
        this.lifecycleState.set(LifecycleState.CREATED);
        this.blinkCountdownTimer = new BlinkCountdownTimer(RECOGNIZER_FINISHING_WINDOW, TIME_INTERVAL);
    }

    /**
     * Finishes only once, and only when every condition in isFinished holds.
     */
    private void attemptToFinishScan() {
        synchronized (lock) {
            Timberland.d("Dispatcher - attempting to finish scanning");
            boolean shouldFinishScan = this.isFinished();
            if (!isScanFinishing.get() && shouldFinishScan) {
                Timberland.d("Dispatcher -- Calling finish scan -- Scan is currently not already finishing and finish conditions have been met.");
                finishScan();
            } else {
                Timberland.d("Dispatcher -- NOT calling finish scan -- The scan is either already finishing ("+isScanFinishing.get()+") Or finish conditions have not been met ("+!shouldFinishScan+")" );
            }
        }
    }

    /**
     * STOPPED drops queued frames, and CREATED or PAUSED dispatch nothing. While running, at most
     * one frame is sent per call.
     */
    private void dispatch() {
        synchronized (lock) {
            try {
                if (this.lifecycleStateIsStopped()) {
                    Timberland.d("Dispatcher - dispatch is stopped");
                    queue.clear();
                } else {
                    if (!this.lifecycleStateIsRunning()) {
                        Timberland.d("Dispatcher - dispatch is not running");
                        return;
                    }
                    if (!queue.isEmpty()) {
                        summaryStats.incrementFrameCount();
                        Timberland.d("Dispatcher - queue not empty dispatching next frame");
                        final BitmapResult nextFrame = queue.dequeue();
                        shouldDequeueFrame.set(false); // We now have a frame to be processed, we need to stop dispatching more
                        // The listener sees the frame before the recognizer receives it.
                        listener.onComplete(nextFrame);
                        onProcessStateChanged(1); // PREPARING_FRAME_FOR_OCR
                        final OcrRecognizer ocrRecognizer = OcrRecognizerFactory.create(
                                context,
                                sdk,
                                BlinkReceiptSdk.onDeviceOcr() ? 1 : 0
                        );
                        Timberland.d("Dispatcher - calling recognize frame");
                        Recognizer.getInstance(context).recognize(
                                nextFrame,
                                new RecognizerOptions(ocrRecognizer).async(options.async()),
                                this
                        );
                        // For type 0 the dispatcher shuts itself down after taking the last queued
                        // frame, while that frame is still being recognized. Finishing then waits
                        // for status DONE or the countdown.
                        if(options.type() == 0){
                            if (queue.isEmpty()) {
                                this.shutdown();
                            }
                        }
                    }else {
                        shouldDequeueFrame.set(true);
                    }
                }
            } catch (Exception e) {
                Timberland.e(e.toString());
                this.onRecognizerException(new RecognizerException(e));
            }
        }
    }

    private void finishScan() {
        // Once it is determined to finish scanning, or the scan is naturally completed
        // there is no need to be let back into this method and attempt to finish again.
        this.isScanFinishing.set(true);
        this.finishScanSession();
    }

    /**
     * The timer is cancelled so it cannot start a second finish. After status 7 is set,
     * onProcessStateChanged ignores every later change, so 7 is the status passed to finishScan.
     */
    private void finishScanSession() {
        synchronized (lock) {
            blinkCountdownTimer.cancel();
            onProcessStateChanged(7); // FINISHING
            if (productDetector != null)
                productDetector.unObserve(productObserver);
            if(merchantManager != null)
                merchantManager.clearListener();
            Timberland.d("Dispatcher - finish scan session");
            Recognizer.getInstance(context).finishScan(summaryStats, this.status, callback);
        }
    }

    /**
     * All five conditions must hold. productDetectorState changes only through productObserver, so
     * with no product detector only the countdown timer can finish the scan.
     */
    private boolean isFinished() {
        Timberland.d("Dispatcher - ----- FINISH SCAN CHECK -----");
        boolean isDispatcherShutdown = this.isShutdown();
        Timberland.d("Dispatcher - is dispatcher shutdown: "+isDispatcherShutdown);
        // 2 = DONE, 0 = IDLE
        boolean isOverallStatusDone = this.status == 2 || this.status == 0;
        Timberland.d("Dispatcher - is processing status done or idle: "+isOverallStatusDone+" current status: "+ printStatus(this.status));
        boolean isQueueEmpty = this.queue.isEmpty();
        Timberland.d("Dispatcher - is processing queue empty: "+isQueueEmpty);
        boolean isMerchantManagerDone = merchantManagerState.get() == 1;
        Timberland.d("Dispatcher - is merchant manager lookup completed: "+isMerchantManagerDone);
        boolean isProductDetectorDone = productDetectorState.get() == 1;
        Timberland.d("Dispatcher - is product lookup completed: "+isProductDetectorDone);
        return isDispatcherShutdown && isOverallStatusDone && isQueueEmpty && isProductDetectorDone && isMerchantManagerDone;
    }

    private boolean lifecycleStateIsRunning() {
        return this.lifecycleState.get() == LifecycleState.RUNNING;
    }
    private boolean lifecycleStateIsStopped(){
        return this.lifecycleState.get() == LifecycleState.STOPPED;
    }

    /**
     * Source-only int constants; 2 is not used as a lifecycle value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LifecycleState {
        int CREATED = 0;
        int RUNNING = 1;
        int PAUSED  = 3;
        int STOPPED = 4;
    }

    /**
     * Used only to make log messages readable.
     */
    private String printStatus(int status) {
        switch (status) {
            case 2:
                return "DONE";
            case 3:
                return "CANCELLED";
            case 7:
                return "FINISHING";
            case 4:
                return "BLINK_PROCESSING";
            case 5:
                return "BLINK_PROCESSING_DONE";
            case 0:
                return "IDLE";
            case 6:
                return "PARSING_RESULTS";
            case 1:
                return "PREPARING_FRAME_FOR_OCR";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel() {
        // Unlike shutdown, no countdown is started. The scan then finishes only if a later state
        // change meets every finish condition.
        synchronized (lock) {
            this.lifecycleState.set(LifecycleState.STOPPED);
            blinkCountdownTimer.cancel();
            queue.clear();
            if (productDetector != null)
                productDetector.unObserve(productObserver);
            if(merchantManager != null)
                merchantManager.clearListener();
            Timberland.d("Dispatcher - cancel");
        }
    }

    /**
     * enqueue frames to be processed. Frames are only queued while the dispatcher is running.
     *
     * @param frames The frames to be queued.
     * @throws IllegalStateException if the dispatcher is already shut down.
     */
     public void enqueue(@NonNull BitmapResult... frames) {
        // Throws once stopped, and silently drops frames while created or paused. Frames dispatch
        // at once only if the dispatcher is idle.
        synchronized (lock) {
            if (this.lifecycleStateIsStopped()) {
                throw new IllegalStateException("Dispatcher - Cannot enqueue frames once dispatcher is shut down");
            }

            if (this.lifecycleStateIsRunning()) {
                Timberland.d("Dispatcher - enqueue is running");
                for (BitmapResult frame: frames) {
                    this.queue.enqueue(frame);
                }

                if (shouldDequeueFrame.get()) {
                    Timberland.d("Dispatcher - enqueue is running and dispatching frame");
                    this.dispatch();
                }
            }
        }
    }

    /**
     * assert recognizer is no longer running.
     *
     * @return true if the dispatcher is in the stopped state else false.
     */
     public boolean isShutdown() {
        return this.lifecycleStateIsStopped();
    }

     @Override
     public void onBlurScoreChange(int score) {
        this.queue.blurScore(score);
    }

     /**
      * Once status is FINISHING, every later change is ignored.
      */
     @Override
     public void onProcessStateChanged(int status) {
         // 7 = FINISHING
         if (this.status == 7) {
             Timberland.d("Dispatcher - process state change is finishing");
             return;
         }

        // 4 = BLINK_PROCESSING
        if (status == 4) {
            Timberland.d("dispatcher process state changed to blink processing");
            summaryStats.startOcrTimer();
        }

        // 5 = BLINK_PROCESSING_DONE
        if (status == 5) {
            Timberland.d("dispatcher process state changed to blink processing done");
            summaryStats.endOcrTimer();
        }

        // Set before DONE dispatches the next frame, so that frame's PREPARING status is kept.
        this.status = status;

        // 2 = DONE
        if (status == 2) {
            Timberland.d("dispatcher process state changed to done");
            // Only after shutdown are the receipt's products used to look up the merchant, which
            // lets merchantManagerState reach completed.
            if (this.lifecycleState.get() == LifecycleState.STOPPED && merchantManager != null) {
                final Receipt receipt = Recognizer.getInstance(context).receipt();
                final List<OcrProduct> products = receipt != null ? receipt.ocrProducts() : new ArrayList<>();
                if (products != null) {
                    merchantManager.findMerchantByProducts(products);
                }
            }

            if(Recognizer.getInstance(context).initialized()) {
                // Unblock dispatching frames
                this.dispatch();
            }
        }

        // After shutdown, every state change except FINISHING re-checks the finish conditions.
        if (this.isShutdown() && status != 7) {
            Timberland.d("Dispatcher - attempting to finish scan from process state change");
            this.attemptToFinishScan();
        }
    }

     @Override
     public void onRecognizerException(@NonNull RecognizerException exception) {
        Timberland.e(exception);
        // Stats stop first; marking DONE may dispatch the next queued frame before the caller is
        // told of the failure.
        summaryStats.stop();
        this.onProcessStateChanged(2); // DONE
        callback.onRecognizerException(exception);
    }

     @Override
     public void onRecognizerResult(@NonNull RecognizerResult fullResults) {
        callback.onRecognizerResultsChanged(fullResults);
    }

     /**
      * Queued frames are discarded, not kept for resume.
      */
     public void pause() {
        synchronized (lock) {
            if (this.lifecycleStateIsStopped()) {
                Timberland.d("Dispatcher - pause called but dispatcher in stopped state");
            } else {
                this.lifecycleState.set(LifecycleState.PAUSED);
                shouldDequeueFrame.set(false);
                this.queue.clear();
                Timberland.d("Dispatcher - pause");
            }
        }
    }

     /**
      * Any status other than 2, including idle 0, counts as processing.
      */
     public boolean processingFrame() {
        synchronized (lock) {
            // Check if a frame is either currently processing, or waiting in the queue
            return this.status != 2 || !queue.isEmpty();
        }
    }

     /**
      * Resetting the status to IDLE satisfies the status check in isFinished until the next frame
      * starts.
      */
     public void resume() {
        synchronized (lock) {
            Timberland.d("Dispatcher - resume");
            if (this.lifecycleStateIsStopped()) {
                Timberland.d("Dispatcher - resume state is stopped");
            } else {
                this.lifecycleState.set(LifecycleState.RUNNING); // Ensure state is back to running
                shouldDequeueFrame.set(true);
                this.status = 0; // IDLE
            }
        }
    }

     /**
      * STOPPED must be set before attemptToFinishScan, because isFinished needs isShutdown. The
      * timer starts even if the scan has just finished; its callback checks isScanFinishing.
      */
     public void shutdown() {
        synchronized (lock) {
            // Once we know we are shutting down immediately clear the queue and stop receiving more frames
            // then attempt to finish the scan session if no frames are processing and no frames are waiting
            // for processing.
            this.lifecycleState.set(LifecycleState.STOPPED);
            queue.clear();

            Timberland.d("Dispatcher - attempt to finish scanning from shutdown");
            this.attemptToFinishScan();
            blinkCountdownTimer.start((it) -> Unit.INSTANCE, () -> {
                synchronized (lock){
                    Timberland.d("Dispatcher - finishResultsTimer tripped");

                    // If the timer is triggered before the scan is already finishing,
                    // the dispatcher will finish the scan.
                    if (!isScanFinishing.get()) {
                        Timberland.d("Dispatcher - finishing scan from timer");
                        finishScan();
                    } else {
                        Timberland.d("Dispatcher - finishing scan in progress not called from timer");
                    }
                }
                return Unit.INSTANCE;
            });
            Timberland.d("Dispatcher - shutdown");
        }
    }

     /**
      * Acts only from CREATED and leaves the lifecycle unchanged; resume is what starts
      * dispatching.
      */
     public void start() {
        synchronized (lock) {
            if (this.lifecycleState.get() == LifecycleState.CREATED) {
                Timberland.d("Dispatcher - dispatcher start");
                if (productDetector != null) {
                    productDetector.addObserver(productObserver);
                }
                if (merchantManager != null) {
                    merchantManager.listener(merchantManagerObserver);
                }
                summaryStats.start();
            }
        }
    }

     /**
      * Returns the processing status code, not the lifecycle state.
      */
     public int state() {
        synchronized (lock) {
            return status;
        }
    }
}
