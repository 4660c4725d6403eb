package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.ScanResults;
import com.microblink.core.Timberland;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.ScanSettingRepository;

import java.util.Objects;

import org.jetbrains.annotations.TestOnly;

/**
 * The Recognizer Client which processes the provided frames on a background executor
 * once the account is verified for direct API use.
 */
@SuppressWarnings({"ConstantConditions"})
public final class RecognizerClient {

    // Completion and authorization failures are posted here because the direct-API listener runs
    // on the io executor, not the main thread.
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    @NonNull private final FrameProcessor frameProcessor;
    @NonNull private final FrameUploadRepository repository;
    @NonNull private final Context context;
    private final ScanSettingRepository scanSettingRepository;

    /**
     * Constructor
     * @param context Used to read scan settings as well as initialize scan state managers.
     */
    public RecognizerClient(@NonNull Context context) {

        Objects.requireNonNull(context);
        // Only the application context is kept, so the client never holds on to an Activity.
        this.context = context.getApplicationContext();

        final Sdk sdk = BlinkReceiptSdk.sdk();
        this.repository = new FrameUploadRepository(context.getApplicationContext());
        this.frameProcessor = new FrameProcessor(sdk);
        this.scanSettingRepository = new ScanSettingRepository(context, sdk);
    }

    @TestOnly
    RecognizerClient(@NonNull Context context, @NonNull FrameProcessor frameProcessor, @NonNull FrameUploadRepository repository ,@NonNull ScanSettingRepository scanSettingRepository) {
        this.context = context;
        this.frameProcessor = frameProcessor;
        this.repository = repository;
        this.scanSettingRepository = scanSettingRepository;
    }

    /**
     * Call recognize to start scanning the receipt frames.
     *
     * @param options Contains all options for the scan to run. The recognizer instance is initialized with them.
     *
     * @param recognizerCallback The callback used to retrieve RecognizerResults.
     *
     * @param frames The frames to be scanned for data extraction. These must be {@link Bitmap} objects.
     * Null or recycled frames are skipped.
     */
    @MainThread
    public void recognize(
            @NonNull final ScanOptions options,
            @NonNull final RecognizerCallback recognizerCallback,
            @NonNull Bitmap... frames
    ) {
        // Passes a null orientation to the overload below.
        this.recognize(options, recognizerCallback, null, frames);
    }

    /**
     * Call recognize to start scanning the receipt frames.
     *
     * @param options Contains all options for the scan to run. The recognizer instance is initialized with them.
     *
     * @param recognizerCallback The callback used to retrieve RecognizerResults.
     * @param cameraOrientation The orientation of the camera frame, may be null.
     *
     * @param frames The frames to be scanned for data extraction. These must be {@link Bitmap} objects.
     * Null or recycled frames are skipped.
     */
    @MainThread
    public void recognize(
            @NonNull final ScanOptions options,
            @NonNull final RecognizerCallback recognizerCallback,
            @Nullable final CameraOrientation cameraOrientation,
            @NonNull Bitmap... frames
    ) {
        // If initialization fails, the failure goes to the callback on the calling thread and no
        // dispatcher is created.
        try {
            Recognizer.getInstance(this.context).initialize(options);
        } catch (Exception e) {
            Timberland.e(e);
            recognizerCallback.onRecognizerException(e);
            return;
        }

        // async(false) is copied into the RecognizerOptions built for every frame this dispatcher
        // sends to the recognizer.
        final RecognizerDispatcher dispatcher = new RecognizerDispatcher(
                context,
                BlinkReceiptSdk.sdk(),
                new DispatcherOptions(0).async(false),
                new RecognizerCallback() {
                    @Override
                    public void onRecognizerDone(@NonNull ScanResults scanResults, @NonNull Media media) {
                        // Only completion is moved to the main thread; exceptions and result
                        // updates reach the caller on whatever thread the dispatcher uses.
                        mainThread.post(() -> recognizerCallback.onRecognizerDone(scanResults, media));
                    }

                    @Override
                    public void onRecognizerException(@NonNull Throwable throwable) {
                        recognizerCallback.onRecognizerException(throwable);
                    }

                    @Override
                    public void onRecognizerResultsChanged(@NonNull RecognizerResult recognizerResult) {
                        recognizerCallback.onRecognizerResultsChanged(recognizerResult);
                    }
                },
                Recognizer.getInstance(this.context).detector(),
                Recognizer.getInstance(this.context).merchantManager(),
                result -> {
                    // Runs for each frame taken off the queue. Storage failures, including Errors
                    // such as out-of-memory, are logged and dropped so they never stop the scan.
                    try {
                        final Bitmap bitmap = result.bitmap();
                        final FrameDescriptor descriptor = new FrameDescriptor(
                                "direct",
                                result.bitmap().getHeight(),
                                result.bitmap().getWidth(),
                                result.blurScore(),
                                false,
                                false,
                                false,
                                Recognizer.getInstance(this.context).receiptId()
                        );
                        repository.writeToInternal(bitmap, descriptor);
                    } catch (Exception | Error e) {
                        Timberland.e(e);
                    }
                }
        );

        // The account check completes asynchronously, and the listener runs on the io executor, so
        // all frame processing below happens off the main thread.
        scanSettingRepository.directApi().addOnCompleteListener(
                ExecutorSupplier.getInstance().io(),
                task -> {
                    if (!task.getResult()) {
                        // Cancel stops the dispatcher and terminate releases the recognizer before
                        // the caller hears of the refusal.
                        mainThread.post(() -> {
                            dispatcher.cancel();
                            Recognizer.getInstance(this.context).terminate();
                            recognizerCallback.onRecognizerException(new Exception("Your account is not authorized to use this feature"));
                        });
                        return;
                    }
                    try {
                        // start registers the observers and resume moves the dispatcher to
                        // running. Both must come before enqueue, because enqueue drops frames
                        // unless the dispatcher is running.
                        dispatcher.start();
                        dispatcher.resume();

                        // Results keep the index of their source frame. Skipped or failed frames
                        // leave their slot null.
                        final CameraFrameResult[] results = new CameraFrameResult[frames.length];
                        for (int i = 0; i < frames.length; ++i) {
                            Bitmap frame = frames[i];
                            if (frame == null || frame.isRecycled()) continue;

                            try {
                                results[i] = this.frameProcessor.processFrame(
                                        frame,
                                        cameraOrientation
                                );
                            } catch (Throwable e) {
                                Timberland.e(e);
                                // One failing frame is reported, but the loop goes on, so the
                                // callback can receive several exceptions for one call.
                                mainThread.post(() -> recognizerCallback.onRecognizerException(e));
                            }
                        }
                        // Throws IllegalStateException if the dispatcher was already stopped; the
                        // catch below reports it on the main thread.
                        dispatcher.enqueue(results);
                    } catch (Throwable e) {
                        Timberland.e(e);
                        mainThread.post(() -> recognizerCallback.onRecognizerException(e));
                    }
                }
        );
    }
}
