/*
 * Gson model for a retailer identification response: two lists of class/confidence items read from
 * the JSON keys "channel" and "retailer".
 */
package com.microblink.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Retailer id information for a scan result.
 */
public class RawTextRetailer {

    /**
     * Either list is null when its key is absent; the accessors return the held list itself.
     */
    @SerializedName("channel")
    private List<RawTextRetailerItem> channel;
    @SerializedName("retailer")
    private List<RawTextRetailerItem> retailer;

    /**
     * Channel list items.
     */
    @Nullable
    public List<RawTextRetailerItem> channel() {
        return this.channel;
    }

    /**
     * Retailer list items.
     */
    @Nullable
    public List<RawTextRetailerItem> retailer() {
        return this.retailer;
    }

    @Override
    public String toString() {
        return "IdentifiedRetailer{" +
            "channel=" + channel +
            ", retailer=" + retailer +
            '}';
    }
}
