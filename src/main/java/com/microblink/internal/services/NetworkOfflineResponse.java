/*
 * Service response describing the SDK offline state, whose success() is always false.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.ReceiptSdk;

public final class NetworkOfflineResponse extends ServiceResponse {

    @SerializedName("offline")
    private final boolean offline = ReceiptSdk.networkOffline();

    @SerializedName("message")
    private final String message = new StringBuilder("SDK Offline Status: ").append(offline).toString();

    @SerializedName("message")
    @NonNull
    public String message() {
        return new StringBuilder("SDK Offline Status: ").append(networkOffline()).toString();
    }

    @SerializedName("offline")
    public boolean networkOffline() {
        return ReceiptSdk.networkOffline();
    }

    @Override
    public boolean success() {
        return false;
    }

}
