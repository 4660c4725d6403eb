/*
 * Asynchronous contract with two ways, through the Linux service or through OCR, of processing a
 * list of image files for a transaction. Each returns a task whose result maps an image index to
 * that image's response.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.services.linux.LinuxResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

interface InvertedTextService {

    @Nullable
    Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String transactionId, int bannerId);

    @Nullable
    Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, @Nullable String country, @NonNull String transactionId, int bannerId, int screenId, boolean manualScan);

}
