/*
 * Immutable description of the device that is sent inside a license request, serialized by Gson
 * under the fixed JSON keys given by @SerializedName. Any field may be null. equals and hashCode
 * cover all six fields and treat two nulls as equal, and toString prints every field, including
 * the nested DeviceInfo.
 */
package com.microblink.internal.services.license;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class Device {

    @SerializedName(value = "type")
    private final String type;

    @SerializedName(value = "location")
    private final String location;

    @SerializedName(value = "idfv")
    private final String idfv;

    @SerializedName(value = "operating_system")
    private final String os;

    @SerializedName(value = "sdk_version")
    private final String sdkVersion;

    @SerializedName(value = "device_info")
    private final DeviceInfo deviceInfo;

    public Device(@Nullable String type, @Nullable String location, @Nullable String idfv, @Nullable String os, @Nullable String sdkVersion, @Nullable DeviceInfo deviceInfo) {
        this.type = type;
        this.location = location;
        this.idfv = idfv;
        this.os = os;
        this.sdkVersion = sdkVersion;
        this.deviceInfo = deviceInfo;
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Objects of any other class are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Device device = (Device) o;

        // Each check is null-safe: a null field matches only a null field in the other object, and
        // two non-null fields are compared with equals.
        if (type != null ? !type.equals(device.type) : device.type != null) {
            return false;
        }
        if (location != null ? !location.equals(device.location) : device.location != null)
        {
            return false;
        }
        if (idfv != null ? !idfv.equals(device.idfv) : device.idfv != null) {
            return false;
        }
        if (os != null ? !os.equals(device.os) : device.os != null) {
            return false;
        }
        if (sdkVersion != null ? !sdkVersion.equals(device.sdkVersion) : device.sdkVersion != null)
        {
            return false;
        }
        // The last field delegates to DeviceInfo.equals, which compares all of that object's
        // fields.
        return deviceInfo != null ? deviceInfo.equals(device.deviceInfo) : device.deviceInfo == null;
    }

    @Override

    public int hashCode() {
        // The 31-multiplier hash is 0 when every field is null; a non-null type ends up multiplied
        // by 31 five times, wrapping on int overflow.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (idfv != null ? idfv.hashCode() : 0);
        result = 31 * result + (os != null ? os.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
        return result;
    }

    @Override

    public String toString() {
        return "Device{" +
                "type='" + type + '\'' +
                ", location='" + location + '\'' +
                ", idfv='" + idfv + '\'' +
                ", os='" + os + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

}
