/*
 * Gson-mapped store lookup reply that adds a message and a list of Store records to what
 * ServiceResponse already carries.
 */
package com.microblink.internal.services.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

public class StoreLookUpResponse extends ServiceResponse {

    @SerializedName("message")
    private String message;

    /**
     * Filled from the JSON "data" key; null when the reply has no data, and empty when the array
     * is empty.
     */
    @SerializedName("data")
    private List<Store> storeResult;

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public List<Store> storeResult() {
        return storeResult;
    }

    @NonNull
    @Override
    public String toString() {
        return "StoreLookUpResponse{" +
                "storeResult=" + storeResult +
                ", message='" + message + '\'' +
                '}';
    }
}
