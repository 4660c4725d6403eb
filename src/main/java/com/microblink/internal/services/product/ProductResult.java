/*
 * One entry of a product lookup reply, parsed by Gson: the matched product plus lists of similar
 * products and possible matches.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductResult {
    /**
     * Held as a string; Gson also reads a JSON number here as text.
     */
    @SerializedName("index")
    private String productIndex;
    @SerializedName("similar_products")
    private List<LookedUpProduct> suggestions;
    /**
     * null when product_data is absent or JSON null.
     */
    @SerializedName("product_data")
    private LookedUpProduct product;
    @SerializedName("possible_matches")
    private List<LookedUpProduct> possibleMatches;
    /**
     * false when is_sensitive is missing.
     */
    @SerializedName("is_sensitive")
    private boolean sensitive;

    @Nullable
    public List<LookedUpProduct> possibleMatches() {
        return possibleMatches;
    }

    @Nullable
    public LookedUpProduct product() {
        return product;
    }

    @Nullable
    public String productIndex() {
        return productIndex;
    }

    public boolean sensitive() {
        return sensitive;
    }

    @Nullable
    public List<LookedUpProduct> suggestions() {
        return suggestions;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductResult{" +
                "productIndex='" + productIndex + '\'' +
                ", suggestions=" + suggestions +
                ", product=" + product +
                ", possibleMatches=" + possibleMatches +
                ", sensitive=" + sensitive +
                '}';
    }
}
