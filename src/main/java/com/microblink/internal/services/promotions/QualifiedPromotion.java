/*
 * Gson model for one entry of the qualified or unqualified lists: the promotion details, its own
 * errors and the qualified_product_indices integers. Each field stays null when its key is missing
 * from the JSON.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QualifiedPromotion {

    @SerializedName("promotion")
    private QualifiedPromotionInfo promotion;

    @SerializedName("errors")
    private List<QualifiedError> errors;

    @SerializedName("qualified_product_indices")
    private List<Integer> productIndices;

    @Nullable
    public List<QualifiedError> errors() {
        return this.errors;
    }

    @Nullable
    public List<Integer> productIndices() {
        return this.productIndices;
    }

    @Nullable
    public QualifiedPromotionInfo promotion() {
        return this.promotion;
    }

    @Override
    public String toString() {
        return "QualifiedPromotion{" +
                "promotion=" + promotion +
                ", errors=" + errors +
                ", productIndices=" + productIndices +
                '}';
    }
}
