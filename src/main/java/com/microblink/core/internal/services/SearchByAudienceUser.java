/*
 * Holds the two promotion lists that deserialization fills from the JSON keys targeted and
 * untargeted. Neither list has a setter, so either one stays null when its key is missing.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SearchByAudienceUser {

    @SerializedName("targeted")
    @Nullable
    private List<PromoInfo> targeted;

    @SerializedName("untargeted")
    @Nullable
    private List<PromoInfo> untargeted;

    @Nullable
    public List<PromoInfo> targeted() {
        return targeted;
    }

    /**
     * Null lists print as "null".
     */
    @Override
    public String toString() {
        return "SearchByAudienceUser{" +
                "targeted=" + targeted +
                ", untargeted=" + untargeted +
                '}';
    }

    @Nullable
    public List<PromoInfo> untargeted() {
        return untargeted;
    }
}
