/*
 * Static precondition checks, each of which either returns quietly or throws an unchecked
 * exception whose message names the problem. The permission checks ask ContextCompat whether the
 * app holds INTERNET or WRITE_EXTERNAL_STORAGE. The SDK check asks BlinkReceiptSdk.initialized().
 * The float checks enforce ranges on named settings.
 */
package com.microblink.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.microblink.BlinkReceiptSdk;
import com.microblink.SdkNotInitializedException;

import java.util.Objects;

public final class Validate {

    /**
     * Throws even if reached through reflection, so the class can never be instantiated and only
     * its static methods are usable.
     */
    private Validate() {
        throw new InstantiationError("Validate constructor can't be called!");
    }

    private static final String NO_WRITE_EXTERNAL_STORAGE_REASON = "No write external storage granted for the app," +
            " please add <uses-permission android:name=\"android.permission.WRITE_EXTERNAL_STORAGE\" /> to your AndroidManifest.xml.";

    /**
     * Returns false for a null context instead of throwing, despite the annotation.
     */
    public static boolean hasInternetPermissions(@NonNull final Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Throws only when the permission is missing and requiredPermission is true. With
     * requiredPermission false, this overload never fails.
     */
    public static void hasInternetPermissions(@NonNull final Context context, final boolean requiredPermission) {
        if (!hasInternetPermissions(context) && requiredPermission) {
            throw new IllegalStateException("No internet permission granted for the app.");
        }
    }

    public static void notNull(final Object arg, @NonNull final String name) {
        if (arg == null) {
            throw new NullPointerException(name + " cannot be null");
        }
    }

    /**
     * A null context fails at once with NullPointerException from Objects.requireNonNull, unlike
     * hasInternetPermissions. Only a PERMISSION_DENIED result can lead to the exception.
     */
    public static void hasWriteExternalStoragePermissions(@NonNull final Context context, final boolean requiredPermission) {
        Objects.requireNonNull(context);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            if (requiredPermission) {
                throw new IllegalStateException(NO_WRITE_EXTERNAL_STORAGE_REASON);
            } else {
                // do nothing since WRITE_EXTERNAL_STORAGE is not set permission and is optional
            }
        }
    }

    public static void throwIfSdkNotInitialized() {
        if (!BlinkReceiptSdk.initialized()) {
            throw new SdkNotInitializedException("The SDK has not been initialized, make sure to call BlinkReceiptSdk.initialize() first.");
        }
    }

    /**
     * Only strictly positive values pass. For example, 0 and -0.5 both throw, while 0.01 passes.
     */
    public static void validateScanRegion(final float value,
                                          @NonNull final String settingName) {
        if (value <= 0) {
            throw new IllegalArgumentException(settingName + " cannot be less than or equal to 0");
        }
    }

    /**
     * The bounds are inclusive, so 0f and 1f pass and 1.01f throws.
     */
    public static void validateParamValues(final float value,
                                           @NonNull final String settingName) {
        if (value < 0f || value > 1f) {
            throw new IllegalArgumentException(settingName + " must be between 0f and 1.0f");
        }
    }

    /**
     * Only the sum is checked, not each value on its own. For example, 0.6f + 0.5f = 1.1f throws,
     * and 0.5f + 0.5f = 1.0f passes.
     */
    public static void validateParamPairs(final float value1,
                                          final float value2,
                                          @NonNull final String value2Name) {
        if (value1 + value2 > 1.0f) {
            throw new IllegalArgumentException("Start value and " + value2Name + " cannot be greater than 1");
        }
    }
}
