/*
 * Read-only model of one product line, filled by Gson from the keys named in @SerializedName, with
 * optional child products of the same type. Every getter is @Nullable because any key may be
 * absent, and each returns the stored value or reference unchanged.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ProductInfo {

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("category")
    private String category;

    /**
     * Filled from "e_receipt_short_description"; the getter is description().
     */
    @SerializedName("e_receipt_short_description")
    private String description;

    @SerializedName("fetch_competitor_rewards_group")
    private String fetchCompetitorRewardsGroup;

    @SerializedName("fetch_rewards_group")
    private String fetchRewardsGroup;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("product_name")
    private String productName;

    /**
     * Filled from "e_receipt_product_number" and read through productNumber().
     */
    @SerializedName("e_receipt_product_number")
    private String productNumber;

    /**
     * Boxed Float, so a missing quantity stays null rather than 0.0. totalPrice and unitPrice
     * follow the same rule, so callers must null-check before unboxing.
     */
    @Nullable
    @SerializedName("quantity")
    private Float quantity;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @SerializedName("size")
    private String size;

    /**
     * Recursive: each element is another ProductInfo that may hold its own subProducts. The key is
     * camelCase "subProducts", unlike the snake_case keys around it.
     */
    @SerializedName("subProducts")
    private List<ProductInfo> subProducts;

    @Nullable
    @SerializedName(value = "total_price")
    private Float totalPrice;

    @Nullable
    @SerializedName(value = "unit_price")
    private Float unitPrice;

    @SerializedName("uom")
    private String uom;

    @SerializedName("upc")
    private String upc;

    @Nullable
    public String brandName() {
        return brandName;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String description() {
        return description;
    }

    @Nullable
    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    @Nullable
    public String fetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public String productName() {
        return productName;
    }

    @Nullable
    public String productNumber() {
        return productNumber;
    }

    @Nullable
    public Float quantity() {
        return quantity;
    }

    @Nullable
    public String shippingStatus() {
        return shippingStatus;
    }

    @Nullable
    public String size() {
        return size;
    }

    @Nullable
    public List<ProductInfo> subProducts() {
        return subProducts;
    }

    /**
     * Prints subProducts through each child's toString, so nesting shows up as nested
     * ProductInfo{...} blocks; a deep tree yields a long string.
     */
    @Override
    public String toString() {
        return "ProductInfo{" +
                "quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", totalPrice=" + totalPrice +
                ", productNumber='" + productNumber + '\'' +
                ", description='" + description + '\'' +
                ", uom='" + uom + '\'' +
                ", productName='" + productName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", category='" + category + '\'' +
                ", size='" + size + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fetchRewardsGroup='" + fetchRewardsGroup + '\'' +
                ", fetchCompetitorRewardsGroup='" + fetchCompetitorRewardsGroup + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                ", subProducts=" + subProducts +
                '}';
    }

    @Nullable
    public Float totalPrice() {
        return totalPrice;
    }

    @Nullable
    public Float unitPrice() {
        return unitPrice;
    }

    @Nullable
    public String uom() {
        return uom;
    }

    @Nullable
    public String upc() {
        return upc;
    }

}
