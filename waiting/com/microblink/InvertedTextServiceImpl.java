/*
 * Runs one asynchronous job per image file, through the Linux service or an OCR recognizer, and
 * gathers the results into a map keyed by position. Both methods follow the same steps: drop files
 * that no longer exist, submit a callable per remaining file on the given executor, wait with
 * Tasks.whenAllComplete, then complete a TaskCompletionSource with the collected map or with the
 * error. The returned task is never null, and problems show up as a failed task rather than a
 * thrown exception.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.IOUtils;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;
import com.microblink.internal.services.linux.LinuxServiceImpl;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

final class InvertedTextServiceImpl implements InvertedTextService {

    @NonNull
    private final Context context;

    @NonNull
    private final Sdk sdk;

    @NonNull
    private final LinuxService linuxService;

    /**
     * The Linux service is built from the application context and the Sdk, so both must be set
     * before it is created. requireNonNull fails fast on null arguments.
     */
    public InvertedTextServiceImpl(@NonNull Context context, @NonNull Sdk sdk) {
        Objects.requireNonNull(sdk);
        this.sdk = sdk;
        Objects.requireNonNull(context);
        this.context = context.getApplicationContext();
        this.linuxService = new LinuxServiceImpl(this.context, this.sdk);
    }

    @Override
    @NonNull
    public Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String transactionId, int bannerId) {
        final TaskCompletionSource<Map<Integer, LinuxResponse>> completionSource = new TaskCompletionSource<>();
        try {
            // Indices are positions in the filtered list, not in the caller's list. With files a,
            // b, c and b missing from disk, c is sent with index 1 and stored under key 1.
            final List<File> existingFiles = IOUtils.filterFilesThatDontExist(files);
            if (!CollectionUtils.isNullOrEmpty(existingFiles)) {
                // LinkedHashMap keeps insertion order, so the tasks and the result map both
                // iterate by ascending index.
                final Map<Integer, Task<LinuxResponse>> linuxTasks = new LinkedHashMap<>();
                for (int x = 0; x < existingFiles.size(); x++) {
                    linuxTasks.put(x, Tasks.call(executor, new InvertedTextLinuxCallable(context, linuxService, existingFiles.get(x), country, transactionId, x, bannerId)));
                }
                // whenAllComplete succeeds once every task has finished, failed ones included, so
                // each task is checked afterwards. getResult on a failed task throws, and the
                // catch turns that into a failure of the whole returned task.
                Tasks.whenAllComplete(linuxTasks.values())
                        .addOnSuccessListener(results -> {
                            try {
                                final Map<Integer, LinuxResponse> map = new LinkedHashMap<>();
                                for (Map.Entry<Integer, Task<LinuxResponse>> entry : linuxTasks.entrySet()) {
                                    final Task<LinuxResponse> task = entry.getValue();
                                    if (task != null) {
                                        final LinuxResponse response = task.getResult();
                                        // A null response is replaced with LinuxService.EMPTY, so
                                        // every submitted index maps to a non-null value.
                                        map.put(entry.getKey(), response != null ? response : LinuxService.EMPTY);
                                    }
                                }

                                completionSource.setResult(map);
                            } catch (Exception throwable) {
                                Timberland.e(throwable);
                                completionSource.setException(throwable);
                            }
                        })
                        .addOnFailureListener(throwable -> {
                            try {
                                Timberland.e(throwable);
                                completionSource.setException(throwable);
                            } catch (Exception innerThrowable) {
                                Timberland.e(throwable);
                                completionSource.setException(innerThrowable);
                            }
                        });
            } else {
                // When filtering leaves no files, the task fails instead of completing with an
                // empty map.
                completionSource.setException(new IllegalStateException("Bitmaps couldn't be found on disk!"));
            }
        } catch (Exception throwable) {
            // Anything thrown while setting up the jobs also fails the returned task.
            Timberland.e(throwable);
            completionSource.setException(throwable);
        }
        return completionSource.getTask();
    }

    @Override
    @NonNull
    public Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String sessionId, int bannerId, int scanScreenId, boolean manualScan) {
        final TaskCompletionSource<Map<Integer, OcrResult>> completionSource = new TaskCompletionSource<>();
        // A null country falls back to "US" for every OCR job.
        final String safeCountry = country != null ? country : "US";
        try {
            final List<File> existingFiles = IOUtils.filterFilesThatDontExist(files);
            if (!CollectionUtils.isNullOrEmpty(existingFiles)) {
                final Map<Integer, Task<OcrResult>> ocrTasks = new LinkedHashMap<>();
                // One recognizer is created per call and shared by all of its OCR jobs. The mode
                // argument depends on the on-device OCR flag.
                final OcrRecognizer recognizer = OcrRecognizerFactory.create(context, sdk, BlinkReceiptSdk.onDeviceOcr() ? 1 : 0);
                for (int x = 0; x < existingFiles.size(); x++) {
                    ocrTasks.put(x, Tasks.call(executor, new InvertedTextOcrCallable(recognizer, existingFiles.get(x), safeCountry, sessionId, x, bannerId, scanScreenId, manualScan)));
                }
                Tasks.whenAllComplete(ocrTasks.values())
                        .addOnSuccessListener(results -> {
                            try {
                                final Map<Integer, OcrResult> map = new LinkedHashMap<>();
                                for (Map.Entry<Integer, Task<OcrResult>> entry : ocrTasks.entrySet()) {
                                    final Task<OcrResult> task = entry.getValue();
                                    if (task != null) {
                                        final OcrResult response = task.getResult();
                                        // A null OCR result becomes an empty OcrResult, matching
                                        // the EMPTY fallback of the Linux path, so callers never
                                        // see null values in the map.
                                        map.put(entry.getKey(), response != null ? response : new OcrResult());
                                    }
                                }

                                completionSource.setResult(map);
                            } catch (Exception throwable) {
                                Timberland.e(throwable);
                                completionSource.setException(throwable);
                            }
                        })
                        .addOnFailureListener(throwable -> {
                            try {
                                Timberland.e(throwable);
                                completionSource.setException(throwable);
                            } catch (Exception innerThrowable) {
                                Timberland.e(throwable);
                                completionSource.setException(innerThrowable);
                            }
                        });
            } else {
                completionSource.setException(new IllegalStateException("Bitmaps couldn't be found on disk!"));
            }
        } catch (Exception throwable) {
            Timberland.e(throwable);
            completionSource.setException(throwable);
        }

        return completionSource.getTask();
    }

}
