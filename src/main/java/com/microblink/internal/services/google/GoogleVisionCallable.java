/*
 * Runs one recognition request for a single image file: it decodes the file into a bitmap, sends
 * it with the country code, identifier and index to the LinuxService, and frees the bitmap
 * afterwards. Request errors are logged and replaced by LinuxService.EMPTY, so a failing image
 * still yields a response.
 */
package com.microblink.internal.services.google;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;

import java.io.File;
import java.util.concurrent.Callable;

public final class GoogleVisionCallable implements Callable<LinuxResponse> {

    private static final String TAG = "GoogleVisionCallable";

    @NonNull
    private final LinuxService linuxService;

    @NonNull
    private final File file;

    @NonNull
    private final String countryCode;

    @NonNull
    private final String identifier;

    private int index;

    public GoogleVisionCallable(@NonNull LinuxService linuxService, @NonNull File file, @NonNull String countryCode, @NonNull String identifier, int index) {
        this.linuxService = linuxService;
        this.countryCode = countryCode;
        this.identifier = identifier;
        // The index is forwarded unchanged so each response can be matched to the caller's file
        // position.
        this.index = index;
        this.file = file;
    }

    @NonNull
    @Override
    public LinuxResponse call() {
        // Decoding sits outside the try, so an exception thrown here escapes call() and fails the
        // surrounding task instead of producing EMPTY.
        Bitmap bitmap = BitmapUtils.decode(file);
        try {
            return linuxService.execute(countryCode, bitmap, identifier, index, 1);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return LinuxService.EMPTY;
        } finally {
            // The decoded bitmap is only needed for this request
            try {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }
}
