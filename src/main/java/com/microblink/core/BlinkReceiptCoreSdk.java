/*
 * Static entry point of the core SDK, holding process-wide state: the active Sdk, the application
 * Context and a network-offline flag. Loading the class loads the native library before any method
 * runs. initialize must be called before applicationContext returns a value. Until then sdk stays
 * Sdk.NONE and the context is null.
 */
package com.microblink.core;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.NativeLibraryLoader;
import com.microblink.core.internal.Processor;
import com.microblink.core.internal.Sdk;

import java.util.Objects;

public final class BlinkReceiptCoreSdk {

    public static final String CLIENT_USER_ID_KEY_PROPERTY = "com.microblink.ClientUserId";
    public static final String LICENSE_KEY_PROPERTY = "com.microblink.LicenseKey";
    public static final String PRODUCT_INTEL_KEY_PROPERTY = "com.microblink.ProductIntelligence";

    public static boolean networkOffline = false;

    @NonNull
    public static Sdk sdk = Sdk.NONE;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    static {
        // Runs once, when the class is first used, so native code is loaded before initialize or
        // any other static member.
        NativeLibraryLoader.loadNativeLibrary();
    }

    public BlinkReceiptCoreSdk() {
        // Throws so that the class serves only as a holder of static members.
        throw new InstantiationError("BlinkReceiptCoreSdk constructor can't be called!");
    }

    @NonNull
    public static Sdk getSdk() {
        return sdk;
    }

    public static Context applicationContext() {
        return appContext;
    }

    public static void initialize(@NonNull Context context) {
        sdk = Sdk.Companion.create(Processor.DEVICE);

        Objects.requireNonNull(context);
        // Only the application context is kept, and it lives as long as the process.
        appContext = context.getApplicationContext();
    }

    public static boolean networkOffline() {
        return networkOffline;
    }

    @NonNull
    public static String packageName(@NonNull Context context) {
        try {
            return context.getPackageName();
        } catch (Throwable throwable) {
            Timberland.e(throwable.toString());
        }
        // Any failure yields an empty string rather than null, which keeps the NonNull return.
        return "";
    }

    @Nullable
    public static String versionCode(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_code);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    @Nullable
    public static String versionName(@NonNull Context context) {
        try {
            return context.getString(R.string.core_app_version_name);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    public static void networkOffline(boolean networkOffline) {
        BlinkReceiptCoreSdk.networkOffline = networkOffline;
    }

}
