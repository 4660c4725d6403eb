/*
 * Keeps the scan type and the direct-API flag, using two preference stores and a licensing
 * request. scanType queries scan settings for a licensee and, when a body arrives, stores its
 * direct-API flag. directApi later reads that flag, falling back to the Sdk's unlockFeatures
 * answer when nothing is stored or the network is offline. saveScanType and savedScanType write
 * and read the scan type string in a separate store, and each method logs and absorbs exceptions.
 */
package com.microblink.internal.services;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.BlinkReceiptSdk;
import com.microblink.ScanType;
import com.microblink.core.Storage;
import com.microblink.core.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.Sdk;

import java.util.Objects;

import retrofit2.Response;

/**
 * Queries scan types.
 */
public final class ScanSettingServiceImpl implements ScanSettingService {

    /**
     * The two store names keep the flag and the scan type apart, while both stores use
     * SCAN_SETTING as their key.
     */
    private static final String DIRECT_API_NAME = "com.microblink.DirectApiEnabled";
    private static final String SCAN_SETTING = "scanSetting";
    private static final String NAME = "com.microblink.ScanTypes";
    @NonNull
    private final Context ctx;
    @NonNull
    private final Sdk sdk;
    @NonNull
    private final String packageName;

    public ScanSettingServiceImpl(@NonNull Context context, @NonNull Sdk sdk, @NonNull String packageName) {
        // The application context is kept, so the instance does not hold on to a shorter-lived
        // context such as an Activity.
        this.ctx = Objects.requireNonNull(context).getApplicationContext();
        this.packageName = Objects.requireNonNull(packageName);
        this.sdk = Objects.requireNonNull(sdk);
    }

    @SuppressLint("ApplySharedPref")
    private void saveDirectApi(boolean shouldSave) {
        try {
            // commit() writes to disk before returning, instead of apply()'s background write; the
            // lint suppression covers that choice.
            Storage.get(ctx, DIRECT_API_NAME)
                .edit()
                .putBoolean(SCAN_SETTING, shouldSave)
                .commit();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @Override
    public boolean directApi() {
        try {
            // Offline, the stored flag is ignored and unlockFeatures decides. Online, the stored
            // flag wins and unlockFeatures is only the default, though it is still evaluated as
            // the argument. Any exception gives false.
            return BlinkReceiptSdk.networkOffline() ?
                sdk.unlockFeatures(packageName) :
                Storage.get(ctx, DIRECT_API_NAME)
                    .getBoolean(SCAN_SETTING, sdk.unlockFeatures(packageName));
        } catch (Exception e) {
            Timberland.e(e);
            return false;
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void saveScanType(@NonNull final ScanType scanType) {
        try {
            Storage.get(ctx, NAME)
                .edit()
                .putString(SCAN_SETTING, scanType.type())
                .commit();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @NonNull
    @Override
    public ScanType savedScanType() {
        try {
            // With nothing stored, DEFAULT's type string is read back and matched, so a fresh
            // store reports the default type; any exception also yields DEFAULT.
            final String value = Storage.get(ctx, NAME).getString(SCAN_SETTING, ScanType.DEFAULT.type());
            return ScanType.match(value);
        } catch (Exception e) {
            Timberland.e(e);
            return ScanType.DEFAULT;
        }
    }

    @Nullable
    @Override
    public ScanType scanType(@NonNull final String licensee) {
        // query scan settings
        try {
            // The request runs synchronously on the calling thread; a non-2xx response returns
            // null and leaves the stored flag untouched.
            final Response<ScanSettings> response = ServiceGenerator.getInstance()
                .createService(ScanSettingServices.class)
                .scanType("https://licensing.example/api/licensees/scan_settings", licensee)
                .execute();
            if (!response.isSuccessful()) {
                return null;
            }
            final ScanSettings settings = response.body();
            // The flag is saved only when a body was parsed; with no body, the previous flag stays
            // and the scan type is matched against null.
            if (settings != null) {
                saveDirectApi(settings.directApi());
            }
            return ScanType.match(settings != null ? settings.scanSettings() : null);
        } catch (Exception e) {
            Timberland.e(e);
        }

        return null;
    }
}
