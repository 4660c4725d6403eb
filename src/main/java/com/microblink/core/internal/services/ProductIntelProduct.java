/*
 * Read-only model of one product from a product intel lookup, filled by Gson from snake_case keys.
 * ProductIntelResult uses it for the matched product, the possible matches and the similar
 * products. It has all of PossibleProduct's fields plus attributes, itemType and the values from
 * "br_brand" and "br_category". Getters return stored values and references unchanged, except
 * probability(), which returns a fixed -1.0 instead of reading the field.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public final class ProductIntelProduct {

    /**
     * A list of string-to-string maps, one map per entry in the "attributes" array; null when the
     * key is absent.
     */
    @SerializedName("attributes")
    private List<Map<String, String>> attributes;

    /**
     * Kept separate from brand: this value comes from "br_brand", while brand comes from "brand".
     * category and blinkReceiptCategory follow the same split.
     */
    @SerializedName("br_brand")
    private String blinkReceiptBrand;

    @SerializedName("br_category")
    private String blinkReceiptCategory;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;

    @SerializedName("department")
    private String department;

    @SerializedName("extended_fields")
    private Map<String, String> extendedFields;

    /**
     * Primitive int, so a missing "frags_matched" reads as 0. score, id and the two boolean flags
     * likewise fall back to 0 or false.
     */
    @SerializedName("frags_matched")
    private int fragsMatched;

    @SerializedName("id")
    private long id;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("is_sensitive")
    private boolean sensitive;

    @SerializedName("item_type")
    private String itemType;

    @SerializedName("major_category")
    private String majorCategory;

    /**
     * BigDecimal keeps the JSON number's digits exactly, so a price of 2.50 keeps its scale of
     * two.
     */
    @SerializedName("price")
    private BigDecimal price;

    /**
     * Declared final with -1f, which widens to -1.0. The getter returns the literal -1f rather
     * than this field, so callers see -1.0 whatever the "probability" key held.
     */
    @SerializedName("probability")
    private final double probability = -1f;

    @SerializedName("product_name")
    private String productName;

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
    public List<Map<String, String>> attributes() {
        return attributes;
    }

    @Nullable
    public String blinkReceiptBrand() {
        return blinkReceiptBrand;
    }

    @Nullable
    public String blinkReceiptCategory() {
        return blinkReceiptCategory;
    }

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
    public String itemType() {
        return itemType;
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
     * Always returns -1.0: the literal -1f widened to double, without reading the field.
     */
    public double probability() {
        return -1f;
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
     * Ends with attributes and itemType, which PossibleProduct's toString has no counterpart for.
     * shortDescription prints as "receiptShortDescription".
     */
    @Override
    public String toString() {
        return "ProductIntelProduct{" +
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
                ", blinkReceiptBrand='" + blinkReceiptBrand + '\'' +
                ", blinkReceiptCategory='" + blinkReceiptCategory + '\'' +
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
                ", attributes=" + attributes +
                ", itemType='" + itemType + '\'' +
                '}';
    }

    @Nullable
    public String upc() {
        return upc;
    }

}
