/*
 * Model of one lookup result, filled by Gson. It holds the product data, possible matches, similar
 * products, fuzzy values and nested results for sub-products. Both index keys arrive as strings,
 * and productIndex() turns them into an int, using -10 to mean no usable index.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;

import java.util.List;

public final class ProductIntelResult {

    /**
     * Sentinel returned by productIndex() when neither index string yields an int.
     */
    public static final int INVALID_PRODUCT_INDEX = -10;

    @SerializedName("fuzzy_rpn")
    @Nullable
    private String fuzzyRpn;

    @SerializedName("fuzzy_rsd")
    @Nullable
    private String fuzzyRsd;

    @SerializedName("index")
    @Nullable
    private String rawIndex;

    @SerializedName("possible_matches")
    @Nullable
    private List<ProductIntelProduct> possibleMatches;

    @SerializedName("product_data")
    @Nullable
    private ProductIntelProduct product;

    @SerializedName("product_index")
    @Nullable
    private String productIndexText;

    @SerializedName("is_sensitive")
    private boolean sensitive;

    /**
     * Nested results of this same type, each with its own index and product data. The field is
     * null when "subproducts" is missing, which is why the getter is marked nullable.
     */
    @SerializedName("subproducts")
    private List<ProductIntelResult> subproducts;

    @SerializedName("similar_products")
    @Nullable
    private List<ProductIntelProduct> suggestions;

    @Nullable
    public String fuzzyRpn() {
        return fuzzyRpn;
    }

    @Nullable
    public String fuzzyRsd() {
        return fuzzyRsd;
    }

    @Nullable
    public List<ProductIntelProduct> possibleMatches() {
        return possibleMatches;
    }

    @Nullable
    public ProductIntelProduct product() {
        return product;
    }

    /**
     * Tries "product_index" first, then "index", and returns -10 if both are empty. For example,
     * "3" with "7" gives 3, and null with "7" gives 7. But "x3" with "7" gives -10, because
     * non-empty text that fails Integer.parseInt is logged and does not fall back to the other
     * field.
     */
    public int productIndex() {
        try {
            if (!StringUtils.isNullOrEmpty(productIndexText))
                return Integer.parseInt(productIndexText);

            return !StringUtils.isNullOrEmpty(rawIndex) ? Integer.parseInt(rawIndex) : INVALID_PRODUCT_INDEX;
        } catch (Exception ex) {
            Timberland.e(ex);
            return INVALID_PRODUCT_INDEX;
        }
    }

    public boolean sensitive() {
        return sensitive;
    }

    @Nullable
    public List<ProductIntelResult> subproducts() {
        return subproducts;
    }

    @Nullable
    public List<ProductIntelProduct> suggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return "ProductIntelResult{" +
                "index='" + rawIndex + '\'' +
                ", productIndex='" + productIndexText + '\'' +
                ", suggestions=" + suggestions +
                ", product=" + product +
                ", possibleMatches=" + possibleMatches +
                ", sensitive=" + sensitive +
                ", fuzzyRsd='" + fuzzyRsd + '\'' +
                ", fuzzyRpn='" + fuzzyRpn + '\'' +
                ", subproducts=" + subproducts +
                '}';
    }

}
