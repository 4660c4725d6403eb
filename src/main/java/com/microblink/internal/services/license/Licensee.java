/*
 * Package-private Gson payload holding the app name, the token and the Device being registered;
 * License wraps it as the request body. LicenseeServiceImpl fills name with the package name and
 * token with the license key. equals and hashCode use only name and token, so two licensees with
 * different devices compare equal.
 */
package com.microblink.internal.services.license;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

final class Licensee {

    @SerializedName(value = "name")
    @Nullable
    private final String name;

    @SerializedName(value = "token")
    private final String token;

    @SerializedName(value = "device")
    private final Device device;

    /* package */ Licensee(@Nullable String name, String token, Device device) {
        this.name = name;
        this.token = token;
        this.device = device;
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Licensee licensee = (Licensee) o;

        // device is left out of the comparison, which keeps equals consistent with hashCode.
        if (name != null ? !name.equals(licensee.name) : licensee.name != null) {
            return false;
        }
        return token != null ? token.equals(licensee.token) : licensee.token == null;
    }

    @Override

    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override

    public String toString() {
        // The output includes the token value in plain text.
        return "Licensee{" +
                "name='" + name + '\'' +
                ", token='" + token + '\'' +
                ", device=" + device +
                '}';
    }

}
