/*
 * Describes one line item inside an Inbox, parsed by Gson from the products array of the scrape
 * response. InboxServiceImpl.parameters reads most getters back and posts each value as a
 * products[i][...] parameter. Null or empty strings become "" and the floats become Float.toString
 * output. categoryNode, imageUrl and shippingStatus are not part of that submission.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class InboxProduct {

    @Nullable
    @SerializedName("brand_name")
    private String brandName;
    @Nullable
    @SerializedName("category_node")
    private String categoryNode;
    /**
     * Posted back under the same key, e_receipt_short_description. brandName, by contrast, is
     * posted under brand rather than brand_name.
     */
    @Nullable
    @SerializedName("e_receipt_short_description")
    private String description;
    @Nullable
    @SerializedName("fetch_competitor_rewards_group")
    private String fetchCompetitorRewardsGroup;
    @Nullable
    @SerializedName("fetch_rewards_group")
    private String fetchRewardsGroup;
    @Nullable
    @SerializedName("image_url")
    private String imageUrl;
    @Nullable
    @SerializedName("product_name")
    private String productName;
    @Nullable
    @SerializedName("e_receipt_product_number")
    private String productNumber;
    /**
     * Primitive floats default to 0 when the key is missing, so a product with no quantity in the
     * JSON looks the same as one with quantity 0.
     */
    @SerializedName("quantity")
    private float quantity;
    @Nullable
    @SerializedName("shipping_status")
    private String shippingStatus;
    @Nullable
    @SerializedName("size")
    private String size;
    /**
     * No getter derives one price from another; totalPrice, unitPrice and quantity are each
     * exactly what the JSON supplied.
     */
    @SerializedName("total_price")
    private float totalPrice;
    @SerializedName("unit_price")
    private float unitPrice;
    /**
     * uom and size are submitted as separate parameters, products[i][uom] and products[i][size].
     */
    @Nullable
    @SerializedName("uom")
    private String uom;
    @Nullable
    @SerializedName("upc")
    private String upc;

    @Nullable
    public String brandName() {
        return brandName;
    }

    @Nullable
    public String categoryNode() {
        return categoryNode;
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

    public float quantity() {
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

    /**
     * Lists every field, including categoryNode and imageUrl, for logging; this text is not the
     * format sent to the server.
     */
    @Override
    @NonNull
    public String toString() {
        return "InboxProduct{" +
                "quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", totalPrice=" + totalPrice +
                ", productNumber='" + productNumber + '\'' +
                ", description='" + description + '\'' +
                ", uom='" + uom + '\'' +
                ", productName='" + productName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", categoryNode='" + categoryNode + '\'' +
                ", size='" + size + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fetchRewardsGroup='" + fetchRewardsGroup + '\'' +
                ", fetchCompetitorRewardsGroup='" + fetchCompetitorRewardsGroup + '\'' +
                ", shippingStatus='" + shippingStatus + '\'' +
                '}';
    }

    public float totalPrice() {
        return totalPrice;
    }

    public float unitPrice() {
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
