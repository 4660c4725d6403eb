/*
 * Fans a list of image files out into one background recognition task per file and merges the
 * results into a single Task. aggregate first drops files missing on disk, submits a
 * GoogleVisionCallable for each remaining file on the caller's executor, then waits on all of
 * them; collectResults builds the index-to-response map and setFailure reports errors. Every
 * outcome, success or failure, goes through the one TaskCompletionSource whose task aggregate
 * returns.
 */
package com.microblink.internal.services.costco;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.microblink.internal.DiskUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.google.GoogleVisionCallable;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CostcoServiceImpl implements CostcoService {

    private static final String TAG = "CostcoServiceImpl";

    @NonNull
    private final LinuxService linuxService;

    public CostcoServiceImpl(@NonNull LinuxService linuxService) {
        this.linuxService = linuxService;
    }

    @Nullable
    @Override
    public Task<Map<Integer, LinuxResponse>> aggregate(@NonNull Executor executor, @NonNull List<File> files, @Nullable String countryCode, @NonNull String identifier) {
        // Created up front so that synchronous errors and later callback results both complete the
        // same returned task.
        TaskCompletionSource<Map<Integer, LinuxResponse>> source = new TaskCompletionSource<>();
        try {
            List<File> existingFiles = DiskUtils.filterFilesThatDontExist(files);
            if (!Utility.isNullOrEmpty(existingFiles)) {
                Map<Integer, Task<LinuxResponse>> tasks = new LinkedHashMap<>();
                // Keys are positions in the filtered list, not in the caller's list: with files
                // [a, missing, c], c gets index 1. The same index is passed to the callable.
                for (int i = 0; i < existingFiles.size(); i++) {
                    tasks.put(i, Tasks.call(executor, new GoogleVisionCallable(linuxService, existingFiles.get(i), countryCode, identifier, i)));
                }
                // whenAllComplete succeeds once every task has finished, whether each one
                // succeeded or failed, so per-task failures only surface in collectResults.
                Tasks.whenAllComplete(tasks.values())
                        .addOnSuccessListener(tasks1 -> collectResults(tasks, source, tasks1))
                        .addOnFailureListener(e -> setFailure(source, e));
            } else {
                source.setException(new IllegalStateException("Bitmaps couldn't be found on disk!"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Walks the original map rather than tasks1 so results keep their indices; getResult throws if
     * any task failed, and the catch then fails the whole aggregation instead of returning a
     * partial map.
     */
    private static void collectResults(Map<Integer, Task<LinuxResponse>> tasks, TaskCompletionSource<Map<Integer, LinuxResponse>> source, List<Task<?>> tasks1) {
        try {
            Map<Integer, LinuxResponse> responses = new LinkedHashMap<>();
            for (Map.Entry<Integer, Task<LinuxResponse>> entry : tasks.entrySet()) {
                Task<LinuxResponse> task = entry.getValue();
                if (task != null) {
                    LinuxResponse response = task.getResult();
                    // A missing result falls back to the empty response
                    responses.put(entry.getKey(), response != null ? response : LinuxService.EMPTY);
                }
            }
            source.setResult(responses);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            source.setException(e);
        }
    }

    private static void setFailure(TaskCompletionSource<Map<Integer, LinuxResponse>> source, Exception e) {
        Logger.e(TAG, e.toString());
        source.setException(e);
    }
}
