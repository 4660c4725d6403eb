/*
 * A Gson-mapped entry in a duplicate-search results list, holding the blink_receipt_id and id
 * values and a per-entry duplicate flag behind read-only accessors.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class DuplicateResult {

    @SerializedName("blink_receipt_id")
    private String blinkReceiptId;

    /**
     * If the key is absent, this stays false, because Gson leaves primitive fields at their
     * default value.
     */
    @SerializedName("duplicate")
    private boolean duplicate;

    @SerializedName("id")
    private String id;

    @Nullable
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public boolean duplicate() {
        return duplicate;
    }

    @Nullable
    public String id() {
        return id;
    }

    @Override
    public String toString() {
        return "DuplicateResult{" +
                "id='" + id + '\'' +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", duplicate=" + duplicate +
                '}';
    }

}
