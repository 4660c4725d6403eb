/*
 * Gson target for the license endpoint's reply; it adds the registered device's record fields to
 * the base ServiceResponse. Only id has an accessor, and LicenseeServiceImpl uses it as the access
 * token's id. The other fields are read only by toString, and each keeps its Java default (0 or
 * null) when its key is missing from the JSON.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

public class LicenseServiceResponse extends ServiceResponse {

    @SerializedName(value = "id")
    private int    id;
    @SerializedName(value = "device_type")
    private String deviceType;
    @SerializedName(value = "last_location")
    private String lastLocation;
    @SerializedName(value = "idfv")
    private String idfv;
    @SerializedName(value = "operating_system")
    private String os;
    @SerializedName(value = "device_name")
    private String deviceName;
    @SerializedName(value = "sdk_version")
    private String sdkVersion;

    @Override
    @NonNull
    public String toString() {
        return "LicenseServiceResponse{" +
                "id=" + id +
                ", deviceType='" + deviceType + '\'' +
                ", lastLocation='" + lastLocation + '\'' +
                ", idfv='" + idfv + '\'' +
                ", os='" + os + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }

    /**
     * Returns 0 if the reply carried no id.
     */
    public int id() { return this.id; }
}
