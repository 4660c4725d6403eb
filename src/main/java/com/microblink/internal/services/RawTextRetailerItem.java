/*
 * Gson model for one class label and its confidence, taken from a retailer identification
 * response.
 */
package com.microblink.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Page raw text scan class label and confidence information.
 */
public class RawTextRetailerItem {

    /**
     * Reads as 0 when the key is missing from the JSON.
     */
    @SerializedName("confidence")
    private float confidence;
    /**
     * Mapped to the JSON key "class", since class is a reserved word in Java and cannot be a field
     * name.
     */
    @SerializedName("class")
    private String itemClass;

    /**
     * Confidence information.
     */
    @Nullable
    public float confidence() {
        return this.confidence;
    }

    /**
     * Class name.
     */
    @Nullable
    public String itemClass() {
        return this.itemClass;
    }

    @Override
    public String toString() {
        return "IdentifiedRetailerItem{" +
            "itemClass='" + itemClass + '\'' +
            ", confidence=" + confidence +
            '}';
    }
}
