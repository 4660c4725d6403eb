/*
 * Holds the parsed body of a duplicate search: an error flag and message, top-level duplicate and
 * is_fraudulent flags, and a list of per-receipt results. duplicateBlinkReceiptIds combines the
 * top-level flag with each DuplicateResult's own flag and id to select the receipt ids reported as
 * duplicates.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.services.ServiceResponse;

import java.util.ArrayList;
import java.util.List;

public final class DuplicateSearchResponse
        extends ServiceResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("duplicate")
    private boolean duplicate;

    @SerializedName("is_fraudulent")
    private boolean fraudulent;

    @SerializedName("results")
    private List<DuplicateResult> results;

    public boolean duplicate() {
        return duplicate;
    }

    /**
     * Returns null unless duplicate is true and results is non-empty. Otherwise it returns a new
     * list, possibly empty, of ids from entries whose own duplicate flag is true and whose id is
     * non-empty. Example: the entries (a, true), (b, false) and ("", true) give [a].
     */
    @Nullable
    public List<String> duplicateBlinkReceiptIds() {
        if (duplicate() && !CollectionUtils.isNullOrEmpty(this.results)) {
            List<String> duplicateBlinkReceiptIds = new ArrayList<>();
            for (DuplicateResult result : this.results) {
                String blinkReceiptId = result.blinkReceiptId();
                if (!StringUtils.isNullOrEmpty(blinkReceiptId) && result.duplicate()) {
                    duplicateBlinkReceiptIds.add(blinkReceiptId);
                }
            }
            return duplicateBlinkReceiptIds;
        }
        return null;
    }

    public boolean error() {
        return error;
    }

    public boolean fraudulent() {
        return fraudulent;
    }

    @Nullable
    public String message() {
        return message;
    }

    @Nullable
    public List<DuplicateResult> results() {
        return results;
    }

    @Override
    public String toString() {
        return "DuplicateSearchResponse{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", duplicate=" + duplicate +
                ", fraudulent=" + fraudulent +
                ", results=" + results +
                '}';
    }

}
