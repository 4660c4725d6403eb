/*
 * Holds one promotion result that Gson fills from the JSON keys promotion, errors and
 * qualified_product_indices. There are no setters or initializers, so each getter returns null
 * when its key was absent from the response.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QualifyingPromotion {

    @SerializedName("promotion")
    private PromoInfo promoInfo;

    @SerializedName("errors")
    private List<PromotionException> errorList;

    @SerializedName("qualified_product_indices")
    private List<Integer> qualifiedIndices;

    @Nullable
    public List<PromotionException> errors() {
        return errorList;
    }

    @Nullable
    public List<Integer> productIndices() {
        return qualifiedIndices;
    }

    @Nullable
    public PromoInfo promotion() {
        return promoInfo;
    }

    @Override
    public String toString() {
        // The indices are labelled productIndices here, after the getter name rather than the JSON
        // key.
        return "QualifyingPromotion{" +
                "promotion=" + promoInfo +
                ", errors=" + errorList +
                ", productIndices=" + qualifiedIndices +
                '}';
    }
}
