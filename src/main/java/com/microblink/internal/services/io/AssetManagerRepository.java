/*
 * Thin front for an AssetManagerService that reads text from app assets or files and writes text
 * to a file. Each enqueue method hands the work to the service with a forwarding listener, so
 * results arrive through the service's asynchronous path, while executeReadFileFromAssets reads on
 * the calling thread.
 */
package com.microblink.internal.services.io;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;

public final class AssetManagerRepository {

    @NonNull
    private AssetManagerService service;

    public AssetManagerRepository(@NonNull Context context) {
        // Holding the application context rather than the given one keeps an Activity from being
        // retained by the service.
        this.service = new AssetManagerServiceImpl(context.getApplicationContext());
    }

    /**
     * Only reachable from inside this class; it lets a different service be supplied without going
     * through a Context.
     */
    private AssetManagerRepository(@NonNull AssetManagerService service) {
        this.service = service;
    }

    public void enqueueReadFileFromAssets(@NonNull String fileName, @NonNull final OnCompleteListener<String> listener) {
        service.enqueueReadFileFromAssets(fileName, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String result) {
                listener.onComplete(result);
            }
        });
    }

    public void enqueueReadFileFromInput(@NonNull String fileName, @NonNull final OnCompleteListener<String> listener) {
        service.enqueueReadFileFromInput(fileName, new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull String result) {
                listener.onComplete(result);
            }
        });
    }

    public void enqueueWriteFileToOutput(@NonNull String fileName, @NonNull String content, @NonNull final OnCompleteListener<Boolean> listener) {
        service.enqueueWriteFileToOutput(fileName, content, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Boolean result) {
                listener.onComplete(result);
            }
        });
    }

    @NonNull
    public String executeReadFileFromAssets(@NonNull String fileName) {
        return service.executeReadFileFromAssets(fileName);
    }
}
