/*
 * Holds the license-check reply that Gson fills from the JSON keys named in each SerializedName
 * annotation. Only id, success, uid and the API token have getters, and the other fields appear
 * only in toString. A reply without a "success" key reads as false.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class LicenseResponse {

    /**
     * id and uid are ints, so keys that are missing from the reply read as 0.
     */
    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "device_type")
    private String deviceType;

    @SerializedName(value = "last_location")
    private String lastLocation;

    @SerializedName(value = "idfv")
    private String idfv;

    @SerializedName(value = "operating_system")
    private String operatingSystem;

    @SerializedName(value = "device_name")
    private String deviceName;

    @SerializedName(value = "sdk_version")
    private String sdkVersion;

    @SerializedName(value = "success")
    private boolean success = false;

    @SerializedName(value = "uid")
    private int uid;

    @SerializedName(value = "api_token")
    private String apiToken;

    public int id() {
        return id;
    }

    public boolean success() {
        return success;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field, and the operating system field is labelled "os".
        return "LicenseServiceResponse{" +
                "id=" + id +
                ", deviceType='" + deviceType + '\'' +
                ", lastLocation='" + lastLocation + '\'' +
                ", idfv='" + idfv + '\'' +
                ", os='" + operatingSystem + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", success=" + success +
                ", uid=" + uid +
                ", token='" + apiToken + '\'' + '}';
    }

    /**
     * Null when the reply carries no api_token.
     */
    @Nullable
    public String token() {
        return apiToken;
    }

    public int uid() {
        return uid;
    }
}
