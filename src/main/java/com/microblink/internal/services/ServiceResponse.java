/*
 * Abstract Gson base for service responses, carrying a success flag, an API token and a numeric
 * uid read from "success", "api_token" and "uid".
 */
package com.microblink.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceResponse {

    /**
     * Stays false unless the response sets it, so a reply without the key reads as unsuccessful.
     */
    @SerializedName("success")
    private boolean success = false;
    @SerializedName("api_token")
    private String token;
    /**
     * Reads as 0 when the key is absent.
     */
    @SerializedName("uid")
    private int uid;

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ServiceResponse{" +
            "success=" + success +
            ", uid=" + uid +
            ", token='" + token + '\'' +
            '}';
    }

    /**
     * User token.
     */
    @Nullable
    public String token() {
        return token;
    }

    /**
     * Server uid.
     */
    public int uid() {
        return uid;
    }
}
