package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Error entry with a code and message returned by the promotion service
 */
public final class PromotionException {

    /**
     * A plain Gson-mapped entry of the response's errors array, not a Throwable. code is 0 when
     * absent.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    /**
     * Gets code
     *
     * @return code
     */
    public int code() {
        return code;
    }

    /**
     *  Gets message
     *
     * @return message
     */
    @Nullable
    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "PromotionException{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
