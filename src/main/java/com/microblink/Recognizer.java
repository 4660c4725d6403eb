/*
 * Recognizer is a process-wide singleton that runs receipt recognition work on its own background
 * handler thread. initialize builds the per-scan state under one static lock: a receipt, a
 * merchant store, a coroutine scope, a merchant manager with a chained lookup process, a product
 * detector and optional edge detection. recognize then posts one RecognizerRunner per frame with a
 * rising frame index. preliminaryResults and finishScan either post an OcrResultsRunner behind
 * those frames or answer at once with empty results when no frame was recognized. terminate
 * cancels the work, drops queued runners, nulls the scan state and clears the initialized flag
 * last.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.IdGenerator;
import com.microblink.core.ScanResults;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.Validate;
import com.microblink.internal.merchant.MerchantLookupListener;
import com.microblink.internal.merchant.MerchantManagerImpl;
import com.microblink.internal.merchant.MerchantResultValidatorInvalidStores;
import com.microblink.internal.merchant.compat.CoroutineScopeWrapper;
import com.microblink.internal.merchant.compat.MerchantManagerCompat;
import com.microblink.internal.merchant.dto.MerchantStore;
import com.microblink.internal.services.ScanSettingRepository;
import com.microblink.internal.services.google.GoogleMerchantLookupProcess;
import com.microblink.internal.services.merchants.MerchantLookupProcess;
import com.microblink.internal.services.merchants.MerchantsLookupProcess;
import com.microblink.internal.services.summary.SummaryStats;
import com.microblink.internal.services.yelp.YelpMerchantLookupProcess;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

final class Recognizer {
    /**
     * Sentinel meaning no frame has been recognized since the last initialize; the first recognize
     * call raises it to 0.
     */
    private static final int INVALID_FRAME_INDEX = -1;

    /**
     * The lock guards all mutable fields
     */
    private static final Object lock = new Object();

    /**
     * singleton instance
     */
    private static volatile Recognizer instance;

    /**
     * The handler that executes all recognizer callbacks.
     * Access to this variable should be synchronized.
     */
    private volatile ServiceHandler serviceHandler;

    /**
     * recognizes information from bitmap images
     */
    @Nullable
    private ProductDetector productDetector;

    @NonNull
    private final Context applicationContext;

    private CoroutineScopeWrapper coroutineScopeWrapper;

    private MerchantStore merchantStore;

    @Nullable
    private MerchantManagerCompat merchantManagerCompat;

    @NonNull
    private final Sdk sdk;

    /**
     * The receipt that is being scanned or was the last one observed
     */
    @Nullable
    private Receipt receipt;

    /**
     * The options used to initialize the recognizer
     */
    @Nullable
    private ScanOptions options;

    /**
     * edge detection processor used to detect and rectify document in intercepted image
     */
    @Nullable
    private EdgeDetectionProcessor edgeDetection;

    /**
     * Frame index of the currently processed frame.
     */
    private int scanFrameIndex = INVALID_FRAME_INDEX;

    static {
        // Runs once, when the class is first loaded and before any instance exists, so native code
        // is available to every method.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Only the application context is kept, and it outlives the singleton. A failure to create the
     * handler is logged rather than thrown, so getInstance still returns; initialize tries to
     * create it again.
     */
    private Recognizer(@NonNull Context context, @NonNull Sdk sdk) {
        this.applicationContext = Objects.requireNonNull(context).getApplicationContext();
        this.sdk = Objects.requireNonNull(sdk);

        try {
            createServiceHandlerIfNeeded();
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    /**
     * Posted to the handler thread, so it runs after any runner already queued; serviceHandler
     * must already exist, which initialize ensures first.
     */
    private void callMerchants() {
        CSVMerchantRunner runner = new CSVMerchantRunner(options, sdk);
        serviceHandler.post(runner);
    }

    private void checkIfInitialized() {
        // The SDK check comes first, so an uninitialized SDK is reported before an uninitialized
        // recognizer.
        Validate.throwIfSdkNotInitialized();

        if (!initialized()) {
            throw new RecognizerNotInitializedException("The recognizer has not been initialized, " +
                    "make sure to call Recognizer.getInstance().initialize() first.");
        }
    }

    /**
     * Creates the handler thread at most once per instance; getLooper blocks until the new
     * thread's looper is prepared. On failure it clears the initialized flag and rethrows as
     * RecognizerException.
     */
    private void createServiceHandlerIfNeeded() {
        Validate.throwIfSdkNotInitialized();

        if (serviceHandler == null) {
            try {
                HandlerThread thread = new HandlerThread("RecognizerHandlerThread");
                thread.start();
                serviceHandler = new ServiceHandler(thread.getLooper());
            } catch (Exception e) {
                Timberland.e(e);
                initialized.set(false);
                throw new RecognizerException(e.toString());
            }
        }
    }

    @NonNull
    static Recognizer getInstance(@NonNull Context context) {
        // Double-checked locking on the volatile field; the context argument is used only by the
        // call that creates the instance and is ignored afterwards.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Recognizer(context, BlinkReceiptSdk.sdk());
                }
            }
        }
        return instance;
    }

    /**
     * Set to true only at the end of initialize, and set to false by terminate or when the handler
     * thread cannot be created.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Both managers share the coroutine scope and merchant store, so initialize must assign those
     * before calling this.
     */
    private void initializeMerchantManager(MerchantLookupProcess merchantLookupProcess) {
        MerchantManagerImpl merchantManager = new MerchantManagerImpl(
                coroutineScopeWrapper,
                sdk,
                merchantLookupProcess,
                merchantStore
        );
        MerchantManagerCompat merchantManagerCompat = new MerchantManagerCompat(
                coroutineScopeWrapper,
                merchantManager,
                merchantStore
        );
        this.merchantManagerCompat = merchantManagerCompat;
    }

    private ScanOptions scanOptions() {
        // Java monitors are reentrant, so callers already holding the lock can call this without
        // deadlock.
        synchronized (lock) {
            return options;
        }
    }

    @Nullable
    public ProductDetector detector() {
        return productDetector;
    }

    @Nullable
    EdgeDetectionProcessor edgeDetection() {
        return edgeDetection;
    }

    /**
     * Unlike preliminaryResults, this returns silently when not initialized. If at least one frame
     * was recognized, the final OcrResultsRunner (flag false) is queued behind the pending frame
     * runners. Otherwise onRecognizerDone is called at once on the calling thread with empty
     * results and empty media.
     */
    void finishScan(@NonNull SummaryStats stats, int frameIndex, @NonNull RecognizerCallback callback) {
        if (!initialized()) {
            Timberland.d("Recognizer Finish Scan Called, SDK Not Initialized");
            Timberland.w("Recognizer was terminated while trying to process finished results.");
            return;
        }
        synchronized (lock) {
            ScanOptions localOptions = scanOptions();
            if (scanFrameIndex != INVALID_FRAME_INDEX) {
                try {
                    Timberland.d("Recognizer Finish Scan Called, run ocr results runner");
                    serviceHandler.post(new OcrResultsRunner(applicationContext, localOptions, stats, frameIndex, false, sdk, callback));
                } catch (Exception e) {
                    Timberland.e(e);
                    callback.onRecognizerException(e);
                    Timberland.d("Recognizer Finish Scan Called, Exception thrown while posting ocr results runner");
                }
            } else {
                callback.onRecognizerDone(ScanResults.newBuilder().build(),
                        new Media(CollectionUtils.newArrayList(new File[0])));
            }
        }
    }

    /**
     * Also serves as re-initialization: it resets the frame index and replaces the receipt, store
     * and scope. It cancels the previous merchant manager and product detector before building new
     * ones.
     */
    @SuppressLint("VisibleForTests")
    void initialize(@NonNull ScanOptions options) {
        synchronized (lock) {

            // Must come first because callMerchants below posts to this handler.
            createServiceHandlerIfNeeded();
            if (BlinkReceiptSdk.reserveMemoryOnStart()) {
                String error = sdk.loadModels();
                // A non-empty error from model loading aborts before any state is replaced, so the
                // initialized flag keeps its old value.
                if (!StringUtils.isNullOrEmpty(error)) {
                    throw new RecognizerException(error);
                }
            }

            this.options = options;
            // Reset so that finishScan and preliminaryResults return empty results until the next
            // recognize call.
            scanFrameIndex = INVALID_FRAME_INDEX;

            receipt = new Receipt();
            merchantStore = new MerchantStore();
            coroutineScopeWrapper = new CoroutineScopeWrapper();

            // Cancels the lookups still running from an earlier initialize before the manager is
            // replaced below.
            if (merchantManagerCompat != null) merchantManagerCompat.cancel();
            if (merchantManagerCompat != null) merchantManagerCompat.cancel();
            if (productDetector != null) productDetector.cancel();

            // The chain starts with the invalid-store validator and the merchants lookup. Google
            // and Yelp phone lookups are appended only when enabled in the configuration and their
            // API key is non-empty.
            MerchantLookupProcess process = new MerchantLookupProcess(new MerchantResultValidatorInvalidStores())
                    .chain(new MerchantsLookupProcess(sdk));
            MerchantConfiguration merchantConfig = options.merchantConfiguration();
            if (merchantConfig != null) {
                if (merchantConfig.googlePhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.googleApiKey())) {
                    process.chain(new GoogleMerchantLookupProcess(sdk));
                }
                if (merchantConfig.yelpPhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.yelpApiKey())) {
                    process.chain(new YelpMerchantLookupProcess(sdk));
                }
            }

            initializeMerchantManager(process);


            // Uses ProductIntelligenceLookup when a product intelligence key is set, and
            // ProductLookupImpl otherwise.
            productDetector = new ProductDetector(
                    !StringUtils.isNullOrEmpty(BlinkReceiptSdk.productIntelligenceKey())
                            ? new ProductIntelligenceLookup(
                            options,
                            applicationContext,
                            BlinkReceiptSdk.productIntelligenceKey()
                    )
                            : new ProductLookupImpl(options)
            );

            if (options.detectEdges()) {
                edgeDetection = new EdgeDetectionProcessor(options.edgeDetectionConfiguration());
            }

            callMerchants();

            // A failure to fetch scan settings is only logged and does not stop initialization.
            try {
                new ScanSettingRepository(applicationContext, sdk)
                        .scanType()
                        .addOnSuccessListener(new ScanTypeOnSuccess());
            } catch (Exception e) {
                Timberland.e(e);
            }

            // Set last, so initialized() reports true only once every field above is ready.
            initialized.set(true);
        }
    }

    boolean initialized() {
        // Reading under the lock makes callers wait for an initialize or terminate that is in
        // progress.
        synchronized (lock) {
            return initialized.get();
        }
    }

    @Nullable
    MerchantManagerCompat merchantManager() {
        return merchantManagerCompat;
    }

    @Nullable
    public MerchantStore merchantStore() {
        return merchantStore;
    }

    public void observeMerchantLookupProcess(MerchantLookupListener merchantLookupListener) {
        synchronized (lock) {
            // When there is no manager, no receipt or no initialization, the listener is silently
            // not registered.
            if (merchantManagerCompat != null && receipt != null && initialized()) {
                merchantManagerCompat.observeMerchantGuessProcess(receipt, merchantLookupListener);
            }
        }
    }

    /**
     * Throws when not initialized. The runner's true flag marks the results as preliminary. With
     * no recognized frame, empty results are delivered synchronously through
     * onRecognizerResultsChanged.
     */
    void preliminaryResults(int frameIndex, @NonNull RecognizerCallback callback) {
        checkIfInitialized();
        synchronized (lock) {
            ScanOptions localOptions = scanOptions();
            if (scanFrameIndex != INVALID_FRAME_INDEX) {
                try {
                    serviceHandler.post(new OcrResultsRunner(applicationContext, localOptions, frameIndex, true, sdk, callback));
                } catch (Exception e) {
                    callback.onRecognizerException(e);
                }
            } else {
                callback.onRecognizerResultsChanged(new PreliminaryResult(ScanResults.newBuilder().build(),
                        new Media(CollectionUtils.newArrayList(new File[0]))));
            }
        }
    }

    @Nullable
    Receipt receipt() {
        synchronized (lock) {
            return receipt;
        }
    }

    /**
     * @return Blink Receipt api ID
     */
    @NonNull
    String receiptId() {
        synchronized (lock) {
            // Before initialize or after terminate there is no receipt, so a newly generated id is
            // returned instead of a stored one.
            return receipt == null ? new IdGenerator().id() : receipt.blinkReceiptId();
        }
    }

    /**
     * The initialization and receipt checks run before the lock is taken. Each call raises the
     * frame index (first frame 0, second 1) and queues one runner for that frame on the handler
     * thread. Any failure, including a null argument, is rethrown as RecognizerException after the
     * index has already been raised.
     */
    void recognize(@NonNull BitmapResult bitmap, @NonNull RecognizerOptions options, @NonNull RecognizeDataCallback callback) {
        checkIfInitialized();
        Objects.requireNonNull(receipt);

        synchronized (lock) {
            try {
                scanFrameIndex++;
                // perform the recognition
                RecognizerRunner recognizerRunner = new RecognizerRunner(
                        sdk,
                        applicationContext,
                        Objects.requireNonNull(options),
                        Objects.requireNonNull(this.options), // By the time recognize is called, options are not null
                        scanFrameIndex,
                        Objects.requireNonNull(bitmap),
                        Objects.requireNonNull(callback)
                );
                serviceHandler.post(recognizerRunner);
            } catch (Exception ex) {
                Timberland.e(ex);
                throw new RecognizerException(ex);
            }
        }
    }

    /**
     * Cancels the coroutine scope and product detector, then removes every pending post from the
     * handler (a runner already executing is not interrupted). The handler thread stays alive for
     * reuse by a later initialize. The merchant store, manager and scope are kept; initialize
     * replaces them.
     */
    void terminate() {
        synchronized (lock) {
            Timberland.d("terminate recognizer");

            if (coroutineScopeWrapper != null) coroutineScopeWrapper.cancelScope();
            if (productDetector != null) productDetector.cancel();

            Timberland.d("terminate checking service handler");
            if (serviceHandler != null) {
                Timberland.d("terminate removing callbacks and messages");
                serviceHandler.removeCallbacksAndMessages(null);
            }

            if (BlinkReceiptSdk.releaseMemoryOnTerminate()) {
                try {
                    sdk.releaseMemory();
                    sdk.unloadModels();
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }

            if (merchantManagerCompat != null) {
                merchantManagerCompat.clearListener();
            }
            options = null;
            receipt = null;
            productDetector = null;
            edgeDetection = null;

            // set this to false last
            initialized.set(false);
        }
    }

    /**
     * A plain Handler bound to the background looper, with no custom message handling; the
     * recognizer uses it only to post runners.
     */
    private static final class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }
    }
}
