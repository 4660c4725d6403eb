/*
 * Holds one product record that Gson parses from a product lookup reply, with a read-only accessor
 * for each JSON field. There are no setters and no constructor arguments, so deserialization is
 * the only thing that fills the fields.
 */
package com.microblink.internal.services.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public final class LookedUpProduct {
    @SerializedName("department")
    private String department;
    /**
     * Primitive fields such as this count stay 0 when the JSON leaves them out, because Gson keeps
     * the default value.
     */
    @SerializedName("frags_matched")
    private int fragsMatched;
    @SerializedName("id")
    private long id;
    @SerializedName("major_category")
    private String majorCategory;
    /**
     * Gson runs the implicit no-arg constructor, so this starts at -1.0 and keeps that value when
     * the JSON has no probability key. A real 0.0 from the server is therefore distinct from an
     * absent value.
     */
    @SerializedName("probability")
    private double probability = -1.0;
    @SerializedName("score")
    private double score;
    @SerializedName("sub_category")
    private String subCategory;
    @SerializedName("sector")
    private String sector;
    /**
     * false when store_brand is missing.
     */
    @SerializedName("store_brand")
    private boolean storeBrand;
    /**
     * Gson reads the JSON number straight into BigDecimal without going through double, so the
     * decimal digits are kept exactly.
     */
    @SerializedName("price")
    private BigDecimal price;
    @SerializedName("brand")
    private String brand;
    @SerializedName("category")
    private String category;
    /**
     * Exposed through rpn().
     */
    @SerializedName("receipt_product_number")
    private String rpn;
    @SerializedName("upc")
    private String upc;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("size")
    private String size;
    /**
     * Exposed through shortDescription(), not through a getter named after the field.
     */
    @SerializedName("receipt_short_description")
    private String receiptShortDescription;
    @SerializedName("rewards_group")
    private String rewardsGroup;
    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;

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
     * -1.0 means the reply carried no probability; see the field initializer.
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

    @Nullable
    public String shortDescription() {
        return receiptShortDescription;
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

    @Override
    @NonNull
    public String toString() {
        // Lists every mapped field; string fields are quoted, so a missing one prints as 'null'.
        return "LookedUpProduct{" +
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
                ", receiptShortDescription='" + receiptShortDescription + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                '}';
    }

    /**
     * null when the reply has no upc for this product.
     */
    @Nullable
    public String upc() {
        return upc;
    }
}
