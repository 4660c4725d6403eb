/*
 * A camera view that passes camera frames to a recognizer dispatcher and relays results,
 * exceptions and camera events to one registered callback, mostly on the UI thread.
 * initialize(ScanOptions) must run first: it sets up the Recognizer singleton, a frame repository
 * and the dispatcher, and confirmPicture, takePicture, preliminaryResults and finishedScanning
 * throw until scan options exist. Frames arrive in onCameraFrameResults and are enqueued under a
 * static lock that also guards finishedScanning and terminate. Lifecycle events from a registered
 * LifecycleOwner are mapped to create, start, resume, pause, stop and destroy, which also drive
 * the dispatcher. Confirmed pictures go to internal storage and, when the scan options store
 * frames, are captured through the repository, with the stored file or an error sent to the
 * callback.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.view.CameraEventsListener;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.ScanResults;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.DeviceConfiguration;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.Validate;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The view acts as its own camera data listener, recognizer data callback and bitmap completion
 * listener: the constructor registers it for camera data and initialize passes it to the
 * dispatcher.
 */
@Keep
public final class RecognizerView extends RecognizerCameraView implements
        CameraDataListener, RecognizeDataCallback, OnCompleteListener<BitmapResult>, DefaultLifecycleObserver {

    /**
     * Lock guarding dispatcher calls, finishing and termination.
     */
    private static final Object lock = new Object();

    /** The currently in-use scan options */
    @Nullable
    private ScanOptions scanOptions = null;

    /** dispatches results from the recognizer to the listener */
    @Nullable
    private RecognizerDispatcher dispatcher;

    /** The listener receiving recognizer and camera events of this view */
    @Nullable
    private CameraRecognizerCallback callback;

    /** Used to write captured frames to storage */
    @Nullable
    private FrameUploadRepository frameRepository = null;

    /** Whether the recognizer is finished scanning */
    private volatile boolean finishing = false;

    /** Whether a frame has already been confirmed in the current session */
    private final AtomicBoolean hasConfirmedFrameInSession = new AtomicBoolean(false);

    /** The desired type of scan we will receive */
    private final ScanType scanType;

    /** Camera event listener forwarding focus, preview and permission events */
    private final SimpleCameraEvents simpleCameraEvents;

    public RecognizerView(@NonNull Context context) {
        this(context, null);
    }

    public RecognizerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The private overload sets up the device configuration before any camera listener or
        // option is applied.
        initialize(context);
        // Read only once, so a later change to the SDK scan type does not affect a view that
        // already exists.
        scanType = BlinkReceiptSdk.scanType();

        simpleCameraEvents = new SimpleCameraEvents() {
            @Override
            public void onAutofocusStarted(Rect[] regions) {
                super.onAutofocusStarted(regions);
                // Further focus requests stay blocked from the start of autofocus until
                // onAutofocusStopped allows them again.
                canFocusCamera(false);
            }

            @Override
            public void onAutofocusStopped(Rect[] regions) {
                super.onAutofocusStopped(regions);
                canFocusCamera(true);
            }

            @Override
            public void onCameraPermissionDenied() {
                super.onCameraPermissionDenied();
                // Each camera event is posted to the UI thread, and the callback is checked inside
                // the runnable because destroy may clear it before the runnable runs.
                runOnUIThread(() -> {
                    if (callback != null) {
                        callback.onPermissionDenied();
                    }
                });
            }

            @Override
            public void onCameraPreviewStarted() {
                super.onCameraPreviewStarted();
                runOnUIThread(() -> {
                    if (callback != null) {
                        callback.onPreviewStarted();
                    }
                });
            }

            @Override
            public void onCameraPreviewStopped() {
                super.onCameraPreviewStopped();
                runOnUIThread(() -> {
                    if (callback != null) {
                        callback.onPreviewStopped();
                    }
                });
            }
        };
        // simpleCameraEvents is already assigned here, so the equality check in
        // cameraEventsListener passes for it.
        cameraDataListener(this);
        cameraEventsListener(simpleCameraEvents);
        // These are the defaults from CameraOptions.create(); the camera setters of the parent
        // view can still change them later.
        CameraOptions cameraOptions = CameraOptions.create();
        setVideoResolutionPreset(cameraOptions.videoResolutionPreset());
        setAspectMode(cameraOptions.aspectMode());
        setOptimizeCameraForNearScan(cameraOptions.optimizeCameraForNearScan());
    }

    public void cameraEventsListener(@NonNull CameraEventsListener cameraEventsListener) {
        // Rejects any listener that is not equal to the built-in simpleCameraEvents. Focus,
        // preview and permission forwarding depends on that object, so external code cannot
        // replace it.
        if (!areObjectsEqual(cameraEventsListener, simpleCameraEvents)) {
            throw new IllegalArgumentException("camera event listener is implicitly set.");
        }

        super.setCameraEventsListener(cameraEventsListener);
    }

    /**
     * Confirm the current frame of the camera view.
     */
    public void confirmPicture(@NonNull BitmapResult result) {
        // Runs outside the try block, so calling this before initialize throws to the caller
        // instead of reaching the callback.
        checkIfInitialized();
        Timberland.d("recognizer confirm picture");

        try {
            // On the first confirmation of a session, images already stored internally for the
            // current receipt id are cleared before any new frame is written.
            if (!hasConfirmedFrameInSession.get()) {
                Timberland.d("First confirmed frame of session");
                hasConfirmedFrameInSession.set(true);
                frameRepository.clearInternalImagesForSession(receiptId());
            }

            final Bitmap bitmap;
            // A taken picture uses its high-resolution bitmap and is also written to internal
            // storage. Any other result copies its plain bitmap.
            if (result instanceof TakePictureResult) {
                TakePictureResult pictureResult = (TakePictureResult) result;
                bitmap = BitmapUtils.copy(pictureResult.high(), false);
                writeFrameToInternal(pictureResult);
            } else {
                bitmap = BitmapUtils.copy(result.bitmap(), true);
            }

            if (frameRepository == null) {
                frameRepository = new FrameUploadRepository(getContext());
            }

            // Capture happens only when the options ask to store frames. Otherwise the bitmap is
            // copied but the callback receives nothing.
            if (scanOptions != null && scanOptions.storeFrames()) {
                try {
                    frameRepository.capture(scanOptions, bitmap, receiptId(), result.blurScore())
                            .addOnSuccessListener(file -> {
                                // A null file from the repository is reported to the callback as
                                // an exception, not as a confirmed picture.
                                if (file == null) {
                                    if (callback != null) {
                                        callback.onException(new Throwable("Unable to confirm picture!"));
                                    }
                                    return;
                                }

                                if (callback != null) callback.onConfirmPicture(file);
                            })
                            .addOnFailureListener(e -> {
                                Timberland.e(e);
                                if (callback != null) callback.onException(e);
                            });
                } catch (Exception e) {
                    Timberland.e(e);
                    if (callback != null) callback.onException(e);
                }
            }
        } catch (Throwable e) {
            Timberland.e(e);
            if (callback != null) callback.onException(e);
        }
    }

    @Override
    public void create() {
        super.create();
        Timberland.d("recognizer create");
    }

    @Override
    public void destroy() {
        super.destroy();
        Timberland.d("destroying recognizer view");

        try {
            // Terminate runs before the callback is cleared. Any exception is only logged, so
            // destroy always completes.
            terminate();
            recognizerCallback(null);
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    /**
     * Shuts down the dispatcher and stops dispatching camera frames.
     */
    public void finishedScanning() {
        // Idempotent: once finishing is set, later calls return here before the initialization
        // check. initialize and onRecognizerException clear the flag, which lets scanning be
        // finished again in a new session or after a failure.
        synchronized (lock) {
            Timberland.d("recognizer finished scanning " + finishing);
            if (finishing) {
                return;
            }

            // The initialization check sits inside the lock, after the finishing check, so
            // repeated calls do not throw even after the options are reset.
            checkIfInitialized();
            finishing = true;

            if (dispatcher != null) {
                // After shutdown, onCameraFrameResults drops incoming frames once
                // dispatcher.isShutdown() reports true.
                dispatcher.shutdown();
            }

            stopDispatchingFrames();
        }
    }

    /**
     * Register this object with a lifecycle hierarchy.
     * The lifecycle events are forwarded to create, start, resume, pause, stop and destroy.
     */
    public void lifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        // Each lifecycle event then reaches the matching onCreate, onStart, onResume, onPause,
        // onStop or onDestroy method of this view.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onBlurScoreChange(int score) {
        Timberland.d("recognizer blur score " + score);
    }

    @Override
    public void onCameraFrameException(@NonNull Exception e) {
        Timberland.e(e);
        // Frame errors are logged at once but reach the callback only through the UI thread.
        runOnUIThread(() -> {
            if (callback != null) {
                callback.onException(e);
            }
        });
    }


    @Override
    public void onCameraFrameResults(@NonNull BitmapResult result) {
        synchronized (lock) {
            // Frames are dropped before initialize has created a dispatcher and after it has shut
            // down.
            if (dispatcher == null || dispatcher.isShutdown()) {
                return;
            }

            // Frames are enqueued only with on-device OCR on the VIDEO_DEVICE scan type, or when
            // the frame is a taken picture. For example, an ordinary preview frame in any other
            // mode is ignored.
            if ((BlinkReceiptSdk.onDeviceOcr() && scanType == ScanType.VIDEO_DEVICE)
                    || result instanceof TakePictureResult) {
                Timberland.d("dispatcher enqueue results");

                // A picture taken before any confirmation in the session is written to internal
                // storage here. confirmPicture writes it once that flag is set.
                if (result instanceof TakePictureResult
                        && !hasConfirmedFrameInSession.get()) {
                    writeFrameToInternal((TakePictureResult) result);
                }

                dispatcher.enqueue(result);
            }
        }
    }

    @Override
    public void onComplete(@NonNull BitmapResult result) {
        // The outer check avoids posting a runnable when no callback is set. The inner check
        // covers a callback cleared before the runnable runs.
        if (callback != null) {
            runOnUIThread(() -> {
                if (callback != null) {
                    callback.onRecognizerResultsChanged(result);
                }
            });
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        create();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        destroy();
    }

    @Override
    public void onEdgeDetectionResults(@NonNull EdgeDetectionResult result) {
        // Edge detection results follow the same UI-thread path to the callback as recognizer
        // results.
        onRecognizerResult(result);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        pause();
    }

    @Override
    public void onProcessStateChanged(int processState) {
        Timberland.d("recognizer process state change " + processState);
    }

    @Override
    public void onRecognizerException(@NonNull RecognizerException e) {
        // Only logs the exception. Recognizer exceptions reach the callback only through the
        // dispatcher callback built in initialize.
        Timberland.e(e);
    }

    @Override
    public void onRecognizerResult(@NonNull RecognizerResult result) {
        runOnUIThread(() -> {
            if (callback != null) {
                callback.onRecognizerResultsChanged(result);
            }
        });
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resume();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
    }

    @Override
    public void pause() {
        // The camera pauses first, then the dispatcher, if one exists. resume and start follow the
        // same order.
        super.pause();
        if (dispatcher != null) {
            dispatcher.pause();
        }
        Timberland.d("recognizer pause");
    }

    /**
     * Requests preliminary results for the current dispatcher state and forwards them
     * to the callback.
     * <pre>
     * recognizerView.preliminaryResults();
     * </pre>
     */
    public void preliminaryResults() {
        checkIfInitialized();

        // Fails fast once finishedScanning or termination has shut the dispatcher down.
        if (dispatcher != null && dispatcher.isShutdown()) {
            throw new IllegalStateException("Recognizer is already shutdown!");
        }

        // The request uses the current dispatcher state. Only onRecognizerResultsChanged reacts;
        // done and exception notifications are ignored.
        Recognizer.getInstance(getContext()).preliminaryResults(dispatcher.state(), new RecognizerCallback() {
            @Override
            public void onRecognizerDone(@NonNull ScanResults result, @NonNull Media media) {
            }

            @Override
            public void onRecognizerException(@NonNull Throwable throwable) {
            }

            @Override
            public void onRecognizerResultsChanged(@NonNull RecognizerResult result) {
                // Any result other than a PreliminaryResult is ignored.
                if (!(result instanceof PreliminaryResult)) {
                    return;
                }

                PreliminaryResult preliminaryResult = (PreliminaryResult) result;

                try {
                    // Marks whether the dispatcher is working on a frame right now, then sends the
                    // result to the callback on the UI thread through onRecognizerResult.
                    preliminaryResult.processing(dispatcher != null && dispatcher.processingFrame());

                    onRecognizerResult(preliminaryResult);
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        });
    }

    @Override
    protected final void prepareCameraSettings(@NonNull CameraSettings cameraSettings) {
        // The method is final, so these settings apply after the parent's settings and subclasses
        // cannot override them.
        super.prepareCameraSettings(cameraSettings);

        cameraSettings.setPreferCamera1ForSamsungDevices(false);
        cameraSettings.setMinAllowedVideoResolution(518400);
    }

    /**
     * Register your callbacks to receive the scanned recognizer results, scanned frames,
     * recognizer exceptions and so forth.
     */
    public void recognizerCallback(@Nullable CameraRecognizerCallback recognizerCallback) {
        // Replacing or clearing the callback takes effect for runnables already posted, because
        // each of them reads the field again when it runs.
        this.callback = recognizerCallback;
    }

    @Override
    public void resume() {
        super.resume();
        if (dispatcher != null) {
            dispatcher.resume();
        }
        Timberland.d("recognizer resume");
    }

    @Override
    boolean shouldRunEdgeDetection() {
        // The processor comes from the Recognizer singleton and may be null.
        EdgeDetectionProcessor edgeDetectionProcessor = Recognizer.getInstance(getContext()).edgeDetection();

        // Edge detection runs only when the options request it, a processor exists, its
        // above-threshold count has not reached its limit, and the processor marks this as an nth
        // frame. Once the limit is reached, it stops for every frame.
        return scanOptions != null
            && scanOptions.detectEdges()
            && edgeDetectionProcessor != null
                && !edgeDetectionProcessor.aboveThresholdCountAtLimit()
                && edgeDetectionProcessor.isNthFrame();
    }

    @Override
    public void start() {
        super.start();
        if (dispatcher != null) {
            dispatcher.start();
        }
        Timberland.d("recognizer start");
    }

    @Override
    public void stop() {
        // Unlike pause, resume and start, stop does not forward to the dispatcher.
        super.stop();
        Timberland.d("recognizer stop");
    }

    /**
     * Takes a picture through a take picture interceptor.
     *
     * @param listener camera result listener
     */
    public void takePicture(@NonNull CameraCaptureListener listener) {
        checkIfInitialized();

        Timberland.d("recognizer take picture");
        // The interceptor receives this view and the caller's listener, together with the SDK
        // instance.
        interceptor(new TakePictureInterceptor(BlinkReceiptSdk.sdk(), this, listener));
    }

    /**
     * Cancels the dispatcher and terminates the recognizer.
     */
    public void terminate() {
        synchronized (lock) {
            if (dispatcher != null) {
                Timberland.d("terminate cancel dispatcher");
                // Cancelling the dispatcher happens under the lock, so no frame can be enqueued
                // while the recognizer is torn down.
                dispatcher.cancel();
            }

            Context context = BlinkReceiptCoreSdk.applicationContext();
            // Throws NullPointerException when the core SDK has no application context, and the
            // recognizer is then not terminated.
            Objects.requireNonNull(context);
            Recognizer.getInstance(context)
                    .terminate();
        }
    }

    /**
     * Initialize the RecognizerView with the given scan options.
     *
     * @param scanOptions the scan options
     */
    @MainThread
    public void initialize(@NonNull ScanOptions scanOptions) {
        // Throws before any state changes when the SDK itself has not been initialized.
        Validate.throwIfSdkNotInitialized();

        // a new scan session starts here
        hasConfirmedFrameInSession.set(false);
        // Clearing the flag here lets finishedScanning shut down the dispatcher of this new
        // session.
        finishing = false;

        // A null argument throws here, before the repository or the recognizer is touched.
        this.scanOptions = Objects.requireNonNull(scanOptions);
        // Each session gets a new repository, replacing the one from any earlier session.
        this.frameRepository = new FrameUploadRepository(getContext());

        try {
            Recognizer.getInstance(getContext())
                    .initialize(this.scanOptions);

            if (scanOptions.detectEdges()) {
                // edgeDetection is a field inherited from the parent view and is set only when the
                // options request edge detection.
                this.edgeDetection = Recognizer.getInstance(getContext())
                        .edgeDetection();
            }

            // Merchant names found by the recognizer are forwarded to the callback as
            // MerchantRecognizerResult objects.
            this.addMerchantLookupListener();

            // The dispatcher receives the recognizer's detector and merchant manager, plus this
            // view as the data callback for edge and bitmap results.
            this.dispatcher = new RecognizerDispatcher(
                    getContext(),
                    BlinkReceiptSdk.sdk(),
                    new DispatcherOptions(1).async(true),
                    new RecognizerCallback() {
                        @Override
                        public void onRecognizerDone(@NonNull ScanResults result,
                                @NonNull Media media) {
                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        Timberland.d("recognizer onRecognizerDone");
                                        callback.onRecognizerDone(result, media);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRecognizerException(@NonNull Throwable throwable) {
                            // Clearing the flag lets finishedScanning run again after a failure.
                            finishing = false;

                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        Timberland.d("recognizer onRecognizerException " + throwable);
                                        callback.onRecognizerException(throwable);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRecognizerResultsChanged(@NonNull RecognizerResult result) {
                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        Timberland.d("recognizer onRecognizerResultsChanged " + result);
                                        callback.onRecognizerResultsChanged(result);
                                    }
                                });
                            }
                        }
                    },
                    Recognizer.getInstance(getContext()).detector(),
                    Recognizer.getInstance(getContext()).merchantManager(),
                    this
            );
        } catch (Throwable throwable) {
            // On failure, terminate cancels any dispatcher left from an earlier session, and
            // clearing scanOptions makes the guarded methods throw again. The throwable is then
            // rethrown to the caller.
            Timberland.e(throwable);
            this.terminate();
            this.scanOptions = null;
            throw throwable;
        }
    }

    private void addMerchantLookupListener() {
        Recognizer.getInstance(getContext())
                .observeMerchantLookupProcess(merchant -> {
                    String merchantName = merchant.getName();

                    // Only non-empty merchant names are forwarded. Unlike the other relays, the
                    // callback is called directly, without runOnUIThread.
                    if (!StringUtils.isNullOrEmpty(merchantName) && callback != null) {
                        MerchantRecognizerResult merchantResult = new MerchantRecognizerResult(merchantName);
                        callback.onRecognizerResultsChanged(merchantResult);
                    }
                });
    }

    private <T> boolean areObjectsEqual(@Nullable T one, @Nullable T two) {
        // Two nulls count as equal. Otherwise the first object's equals method decides.
        if (one == null) {
            return two == null;
        }

        return one.equals(two);
    }

    private void checkIfInitialized() {
        // Null scan options mean initialize has not completed: it was never called, or it failed
        // and reset them.
        if (scanOptions == null) {
            throw new IllegalStateException(
                    "The recognizer has not been initialized " +
                            "with options, make sure to call Recognizer.getInstance().initialize() first. ( Scan options is null )"
            );
        }
    }

    private void initialize(@NonNull Context context) {
        DeviceConfiguration.setup(context);
        Timberland.d("device manager setup");
    }

    @NonNull
    private String receiptId() {
        // The id comes from the Recognizer singleton, so it always reflects the receipt that is
        // current at the time of the call.
        return Recognizer.getInstance(getContext()).receiptId();
    }

    private void writeFrameToInternal(@NonNull TakePictureResult pictureResult) {
        // The high-resolution bitmap is copied, and its height and width, in that order, go into a
        // descriptor labelled "captured" together with the picture's blur, receipt and screen
        // flags.
        final Bitmap bitmap = BitmapUtils.copy(pictureResult.high(), false);

        final FrameDescriptor frame = new FrameDescriptor(
                "captured",
                bitmap.getHeight(),
                bitmap.getWidth(),
                pictureResult.blurScore(),
                pictureResult.blurry(),
                pictureResult.receipt(),
                pictureResult.screen(),
                receiptId()
        );

        // The write is asynchronous. On success, the recognizer's receipt() is called and the
        // returned file is not used.
        frameRepository.writeToInternal(bitmap, frame)
                .addOnSuccessListener(file -> Recognizer.getInstance(getContext())
                        .receipt());
    }
}
