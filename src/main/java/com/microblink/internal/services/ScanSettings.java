/*
 * Gson model of the scan settings response, holding the direct-API flag, the scan type string and
 * a success flag; ScanSettingServiceImpl saves directApi and matches scanSettings but does not
 * read success.
 */
package com.microblink.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Scan Settings.
 */
public final class ScanSettings {

    /**
     * False when the key is missing from the JSON.
     */
    @SerializedName("direct_api")
    private boolean directApi;
    @SerializedName("scan_settings")
    private String scanSettings;
    @SerializedName("success")
    private boolean success;

    public boolean directApi() {
        return directApi;
    }

    /**
     * Scan type.
     */
    @Nullable
    public String scanSettings() {
        return scanSettings;
    }

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ScanSettings{" +
            "success=" + success +
            ", scanSettings='" + scanSettings + '\'' +
            ", directApi=" + directApi +
            '}';
    }
}
