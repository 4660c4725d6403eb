/*
 * Stores captured frames as image files and uploads them, keeping failed uploads in a retry
 * directory for a later attempt. capture and direct write bitmaps under the captured path using
 * the caller's ScanOptions, while writeToInternal writes to internal storage with fixed JPEG
 * characteristics. upload sends each file through FrameUploadCallable on the shared IO executor. A
 * failed frame is copied into the retry directory, and the source file is then deleted either way.
 * retry groups the retry directory's files by name prefix and uploads them again, deleting only
 * those that succeed. Work runs asynchronously, and failures are logged and turned into null
 * results.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.FrameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

final class FrameUploadRepository {

    /**
     * Fixed JPEG characteristics, independent of any ScanOptions, used to derive file names for
     * the retry copies in upload and for writeToInternal.
     */
    private final FrameCharacteristics internalCharacterisitcs = FrameCharacteristics.newBuilder()
            .compressFormat(Bitmap.CompressFormat.JPEG).build();

    @NonNull
    private final Context context;

    public FrameUploadRepository(@NonNull Context context) {
        Objects.requireNonNull(context);
        // Keeping the application context rather than the passed one stops a long-lived repository
        // from holding a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Groups files in the retry directory by the text before the first underscore of their names,
     * so frames sharing an id end up in one list; for example "abc_1.jpg" and "abc_2.jpg" both
     * land under "abc". A name without an underscore is its own key, and a missing directory or an
     * empty one yields an empty map.
     */
    @NonNull
    private Map<String, List<File>> filesToRetry() {
        Map<String, List<File>> map = new HashMap<>();
        final File rootDir = FrameUtils.retryDirectory(context);
        final File[] files = rootDir.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                final String name = file.getName();
                final String[] parts = name.split("_");
                final String key = parts[0];

                // A name that starts with an underscore gives an empty key, so that file is
                // skipped.
                if (!StringUtils.isNullOrEmpty(key)) {
                    if (map.containsKey(key)) {
                        final List<File> currentFileList = map.get(key);
                        if (currentFileList != null) {
                            currentFileList.add(file);
                        }
                    } else {
                        map.put(key, CollectionUtils.newArrayList(file));
                    }
                }
            }
        }

        return map;
    }

    /**
     * Writes the bitmap under the captured path on the IO executor, naming it from sessionId, the
     * bitmap's width and height, index and the extension from the caller's frame characteristics.
     * Any Exception or Error inside the job is logged and the task completes with null. If
     * scheduling itself throws, the method returns null instead of a task.
     */
    @Nullable
    public Task<File> capture(@NonNull ScanOptions scanOptions, @NonNull Bitmap bitmap, @NonNull String sessionId, int index) {
        try {
            final Executor executor = ExecutorSupplier.getInstance().io();
            return Tasks.call(executor, () -> {
                try {
                    final FrameCharacteristics frameCharacteristics = scanOptions.frameCharacteristics();
                    final String name = FrameUtils.fileName(sessionId, "captured", frameCharacteristics.toExtension(), bitmap.getWidth(), bitmap.getHeight(), index);
                    return FrameUtils.capture(context, name, "/microblink/captured", bitmap, frameCharacteristics);
                } catch (Exception | Error throwable) {
                    Timberland.e(throwable);
                    return null;
                }
            });
        } catch (Exception throwable) {
            Timberland.e(throwable);
            return null;
        }
    }

    public void clearInternalImagesForSession(@NonNull String sessionId) {
        FrameUtils.deleteFilesById(context, sessionId);
    }

    /**
     * Works like capture, but the name comes from the descriptor and the bitmap written is the one
     * returned by BitmapUtils.copy, not the caller's. Exceptions inside the job give a null
     * result, and the failure listener logs anything else that makes the task fail.
     */
    @NonNull
    public Task<File> direct(@NonNull ScanOptions scanOptions, @NonNull Bitmap bitmap, @NonNull FrameDescriptor frameDescriptor) {
        return Tasks.call(ExecutorSupplier.getInstance().io(), () -> {
            try {
                final FrameCharacteristics frameCharacteristics = scanOptions.frameCharacteristics();
                return FrameUtils.capture(context, frameDescriptor.fileName(frameCharacteristics), "/microblink/captured", BitmapUtils.copy(bitmap, false), frameCharacteristics);
            } catch (Exception throwable) {
                Timberland.e(throwable);
                return null;
            }
        }).addOnFailureListener(Timberland::e);
    }

    /**
     * Re-uploads frames left in the retry directory. Returns null when the network is offline,
     * when nothing is grouped, or on an unexpected exception; otherwise it returns a list with one
     * task per queued frame, which may be empty.
     */
    @Nullable
    public List<Task<FrameUploadStatus>> retry() {
        if (BlinkReceiptSdk.networkOffline()) {
            Timberland.w("Network is offline!");
            return null;
        }

        try {
            final Map<String, List<File>> map = filesToRetry();
            if (!CollectionUtils.isNullOrEmpty(map)) {
                final List<Task<FrameUploadStatus>> tasks = new ArrayList<>();
                final Executor executor = ExecutorSupplier.getInstance().io();

                for (Map.Entry<String, List<File>> entry : map.entrySet()) {
                    final List<File> files = entry.getValue();
                    if (!CollectionUtils.isNullOrEmpty(files)) {
                        // Each group goes through a FileMapper built with its prefix, and only the
                        // files it returns are considered.
                        final FileMapper fileMapper = new FileMapper(entry.getKey());
                        final List<File> retryUploadFrames = fileMapper.transform(files.toArray(new File[files.size()]));
                        if (!CollectionUtils.isNullOrEmpty(retryUploadFrames)) {
                            for (File file : retryUploadFrames) {
                                try {
                                    final FrameDescriptor frameDescriptor = FrameDescriptor.parse(file);
                                    if (frameDescriptor != null) {
                                        // A descriptor with index -1 gets no task, and its file
                                        // stays in the retry directory.
                                        if (frameDescriptor.index() != -1) {
                                            tasks.add(Tasks.call(executor, new FrameUploadCallable(new FrameUpload(file, frameDescriptor)))
                                                    .addOnFailureListener(Timberland::e)
                                                    .continueWith(task -> {
                                                        try {
                                                            // getResult throws if the upload task failed, and
                                                            // the catch turns that into a null status. Only a
                                                            // successful upload removes the file, so a failed
                                                            // one is picked up by the next retry call.
                                                            final FrameUploadStatus status = task.getResult();
                                                            if (status != null) {
                                                                final File currentFile = status.data().file();
                                                                if (status.successful()) {
                                                                    currentFile.delete();
                                                                }
                                                            }
                                                            return status;
                                                        } catch (Exception throwable) {
                                                            Timberland.e(throwable);
                                                            return null;
                                                        }
                                                    }));
                                        }
                                    }
                                } catch (Exception throwable) {
                                    Timberland.e(throwable);
                                }
                            }
                        }
                    }
                }

                return tasks;
            }
        } catch (Exception throwable) {
            Timberland.e(throwable);
        }

        return null;
    }

    /**
     * Uploads the given files in list order. Returns null when offline, and also for a null or
     * empty list, because tasks is only created when there are files.
     */
    @Nullable
    public List<Task<FrameUploadStatus>> upload(@NonNull List<File> files) {
        if (BlinkReceiptSdk.networkOffline()) {
            Timberland.w("Network is offline!");
            return null;
        }

        List<Task<FrameUploadStatus>> tasks = null;
        try {
            if (!CollectionUtils.isNullOrEmpty(files)) {
                tasks = new ArrayList<>();
                final Executor executor = ExecutorSupplier.getInstance().io();

                for (int i = 0; i < files.size(); i++) {
                    try {
                        final File file = files.get(i);
                        final FrameDescriptor frameDescriptor = FrameDescriptor.parse(file);

                        if (frameDescriptor != null) {
                            // The descriptor's index is set to the file's position in the list:
                            // the first file gets 0, the second 1, and so on, and skipped files
                            // still use up their position.
                            frameDescriptor.index(i);

                            tasks.add(Tasks.call(executor, new FrameUploadCallable(new FrameUpload(file, frameDescriptor)))
                                    .addOnFailureListener(Timberland::e)
                                    .continueWith(task -> {
                                        try {
                                            final FrameUploadStatus status = task.getResult();
                                            if (status != null) {
                                                final File currentFile = status.data().file();
                                                // A failed upload is copied into the retry directory
                                                // under a name built with the fixed JPEG
                                                // characteristics, where retry later finds it. The
                                                // original is deleted in both cases, so the copy has
                                                // to be made first.
                                                if (!status.successful()) {
                                                    final File retryDir = FrameUtils.retryDirectory(context);
                                                    retryDir.mkdirs();
                                                    final File destination = new File(retryDir.getAbsolutePath(), frameDescriptor.fileName(internalCharacterisitcs));
                                                    IOUtils.copy(currentFile, destination);
                                                }

                                                currentFile.delete();
                                            }
                                            return status;
                                        } catch (Exception throwable) {
                                            Timberland.e(throwable);
                                            return null;
                                        }
                                    }));
                        } else {
                            // A file whose descriptor can't be parsed is deleted without being
                            // uploaded.
                            file.delete();
                        }
                    } catch (Exception throwable) {
                        Timberland.e(throwable);
                    }
                }
            }
        } catch (Exception throwable) {
            Timberland.e(throwable);
        }
        return tasks;
    }

    /**
     * Names the file from the descriptor with the fixed JPEG characteristics, then writes it
     * through the private overload.
     */
    @Nullable
    public Task<File> writeToInternal(@NonNull Bitmap bitmap, @NonNull FrameDescriptor frameDescriptor) {
        return writeToInternal(bitmap, frameDescriptor.fileName(internalCharacterisitcs));
    }

    /**
     * Writes to internal storage on the IO executor. An exception in the job becomes a null
     * result, and other failures are logged.
     */
    @NonNull
    private Task<File> writeToInternal(@NonNull Bitmap bitmap, @NonNull String fileName) {
        return Tasks.call(ExecutorSupplier.getInstance().io(), () -> {
            try {
                return FrameUtils.internal(context, fileName, bitmap);
            } catch (Exception throwable) {
                Timberland.e(throwable);
                return null;
            }
        }).addOnFailureListener(Timberland::e);
    }

}
