/*
 * Contract for text file I/O with cancellation: the enqueue methods report through a listener,
 * while executeReadFileFromAssets blocks and returns the content, declared never null.
 */
package com.microblink.internal.services.io;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

public interface AssetManagerService extends Cancelable {

    void enqueueReadFileFromAssets(@NonNull String fileName, @NonNull OnCompleteListener<String> listener);

    void enqueueReadFileFromInput(@NonNull String fileName, @NonNull OnCompleteListener<String> listener);

    void enqueueWriteFileToOutput(@NonNull String path, @NonNull String content, @NonNull OnCompleteListener<Boolean> listener);

    @NonNull
    String executeReadFileFromAssets(@NonNull String fileName);
}
