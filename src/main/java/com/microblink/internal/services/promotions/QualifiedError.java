/*
 * Gson model for one error entry, used at the top level of the response and per promotion; code
 * reads 0 and message null when the JSON omits them.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class QualifiedError {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int code() {
        return this.code;
    }

    @Nullable
    public String message() {
        return this.message;
    }

    @Override
    public String toString() {
        return "QualifiedError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
