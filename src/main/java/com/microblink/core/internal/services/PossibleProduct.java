/*
 * Read-only model of one candidate product match, filled by Gson from the snake_case keys in
 * @SerializedName. It has no setters. Each getter returns the stored value, and reference types
 * such as extendedFields and price come back as the same objects Gson built. Primitive fields fall
 * back to Java defaults when a key is missing, except probability, which starts at -1.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Map;

public final class PossibleProduct {

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;

    @SerializedName("department")
    private String department;

    /**
     * Free-form string-to-string map from "extended_fields"; null when the key is absent.
     */
    @SerializedName("extended_fields")
    private Map<String, String> extendedFields;

    @SerializedName("frags_matched")
    private int fragsMatched;

    /**
     * Primitive long, so a missing "id" reads as 0 rather than null; fragsMatched and score
     * likewise fall back to 0.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * This flag and storeBrand read false when their key is missing.
     */
    @SerializedName("is_sensitive")
    private boolean sensitive;

    @SerializedName("major_category")
    private String majorCategory;

    /**
     * BigDecimal keeps the JSON number's decimal digits exactly, so 1.10 stays 1.10 with its scale
     * instead of becoming a binary floating-point approximation.
     */
    @SerializedName("price")
    private BigDecimal price;

    /**
     * The float literal -1f widens to the double -1.0. Because Gson runs the default constructor,
     * the field stays -1.0 when "probability" is absent, which keeps a missing value apart from a
     * real 0.0.
     */
    @SerializedName("probability")
    private double probability = -1f;

    @SerializedName("product_name")
    private String productName;

    /**
     * Filled from "receipt_product_number" and read through rpn().
     */
    @SerializedName("receipt_product_number")
    private String rpn;

    @SerializedName("receipt_short_description")
    private String shortDescription;

    @SerializedName("rewards_group")
    private String rewardsGroup;

    @SerializedName("score")
    private double score;

    @SerializedName("sector")
    private String sector;

    @SerializedName("size")
    private String size;

    @SerializedName("store_brand")
    private boolean storeBrand;

    @SerializedName("sub_category")
    private String subCategory;

    @SerializedName("upc")
    private String upc;

    @Nullable
    public String brand() {
        return brand;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    @Nullable
    public String department() {
        return department;
    }

    @Nullable
    public Map<String, String> extendedFields() {
        return extendedFields;
    }

    public int fragsMatched() {
        return fragsMatched;
    }

    public long id() {
        return id;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public String majorCategory() {
        return majorCategory;
    }

    @Nullable
    public BigDecimal price() {
        return price;
    }

    /**
     * Returns -1.0 when the JSON had no "probability" key.
     */
    public double probability() {
        return probability;
    }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String rewardsGroup() {
        return rewardsGroup;
    }

    @Nullable
    public String rpn() {
        return rpn;
    }

    public double score() {
        return score;
    }

    @Nullable
    public String sector() {
        return sector;
    }

    public boolean sensitive() {
        return sensitive;
    }

    @Nullable
    public String shortDescription() {
        return shortDescription;
    }

    @Nullable
    public String size() {
        return size;
    }

    public boolean storeBrand() {
        return storeBrand;
    }

    @Nullable
    public String subCategory() {
        return subCategory;
    }

    /**
     * Prints shortDescription under the label "receiptShortDescription"; extendedFields prints
     * through Map.toString and price through BigDecimal.toString.
     */
    @Override
    public String toString() {
        return "PossibleProduct{" +
                "department='" + department + '\'' +
                ", fragsMatched=" + fragsMatched +
                ", id=" + id +
                ", majorCategory='" + majorCategory + '\'' +
                ", probability=" + probability +
                ", score=" + score +
                ", subCategory='" + subCategory + '\'' +
                ", storeBrand=" + storeBrand +
                ", sector='" + sector + '\'' +
                ", price=" + price +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", rpn='" + rpn + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", size='" + size + '\'' +
                ", receiptShortDescription='" + shortDescription + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", sensitive=" + sensitive +
                ", extendedFields=" + extendedFields +
                '}';
    }

    @Nullable
    public String upc() {
        return upc;
    }

}
