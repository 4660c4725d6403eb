/*
 * Gson model for the whole validation response: a message, lists of qualified and unqualified
 * promotions, and top-level errors. After a failure PromotionServiceImpl builds it with the no-arg
 * constructor. All four getters then return null, the same as a response without those keys.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QualifiedPromotions {

    @SerializedName("message")
    private String message;

    @SerializedName("qualified")
    private List<QualifiedPromotion> qualified;

    @SerializedName("unqualified")
    private List<QualifiedPromotion> unqualified;

    @SerializedName("errors")
    private List<QualifiedError> errors;

    @Nullable
    public List<QualifiedError> errors() {
        return errors;
    }

    @Nullable
    public String message() {
        return this.message;
    }

    @Nullable
    public List<QualifiedPromotion> qualified() {
        return qualified;
    }

    @Nullable
    public List<QualifiedPromotion> unqualified() {
        return unqualified;
    }

    /**
     * This output is what PromotionServiceImpl logs after a successful request.
     */
    @Override
    public String toString() {
        return "QualifiedPromotions{" +
                "message='" + message + '\'' +
                ", qualified=" + qualified +
                ", unqualified=" + unqualified +
                ", errors=" + errors +
                '}';
    }
}
