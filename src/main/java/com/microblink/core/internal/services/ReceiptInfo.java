package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A model representing the data previously posted to the server for a given receipt.
 */
public final class ReceiptInfo {

    /**
     * Gson builds this class through its implicit no-argument constructor, so the initializer
     * runs. A missing key leaves success false.
     */
    @SerializedName("success")
    private boolean success = false;

    @SerializedName("uid")
    private int uid;

    @SerializedName("api_token")
    private String token;

    /**
     * success and receipt are read independently. Nothing here ties a true success to a non-null
     * receipt.
     */
    @SerializedName("receipt")
    private Receipt receipt;


    /**
     * The receipt for the query.
     *
     * @return The receipt for the query, if any.
     */
    @Nullable
    public Receipt receipt() {
        return receipt;
    }

    /**
     * True, if the request for this receipt was successful.
     *
     * @return True, if the request for this receipt was successful.
     */
    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ReceiptInfo{" +
                "success=" + success +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", receipt=" + receipt +
                '}';
    }

    /**
     * The API token.
     *
     * @return The API token.
     */
    @Nullable
    public String token() {
        return token;
    }

    /**
     * The user identifier.
     *
     * @return The user identifier.
     */
    public int uid() {
        return uid;
    }
}
