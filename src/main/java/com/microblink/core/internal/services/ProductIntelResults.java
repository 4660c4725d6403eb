/*
 * Top-level body of a product intel lookup as parsed by Gson. It holds a success flag, a uid, an
 * api token and the list of per-item ProductIntelResult entries.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductIntelResults {

    /**
     * Primitive, so a body without "success" reads as false, as does the empty instance that
     * ProductIntelLookupResults creates.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("uid")
    private int uid;

    @SerializedName("api_token")
    private String token;

    @SerializedName("results")
    private List<ProductIntelResult> results;

    @Nullable
    public List<ProductIntelResult> results() {
        return results;
    }

    public boolean success() {
        return success;
    }

    @Override
    public String toString() {
        return "ProductIntelResults{" +
                "success=" + success +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                ", results=" + results +
                '}';
    }

    @Nullable
    public String token() {
        return token;
    }

    public int uid() {
        return uid;
    }

}
