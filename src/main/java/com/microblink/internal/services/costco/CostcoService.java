/*
 * Contract for running recognition over a set of image files on a given executor and collecting
 * one LinuxResponse per file, keyed by an integer index.
 */
package com.microblink.internal.services.costco;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.internal.services.linux.LinuxResponse;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public interface CostcoService {

    @Nullable
    Task<Map<Integer, LinuxResponse>> aggregate(@NonNull Executor executor, @NonNull List<File> files, @Nullable String countryCode, @NonNull String identifier);
}
