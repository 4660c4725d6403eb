package com.microblink.core.internal.services;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A model representing a scanned product on a receipt.
 */
public final class ReceiptProduct {

    /**
     * Both prices are primitive floats, so an absent price reads as 0.0. discounted and clearance
     * are flags from the server and are not computed from these prices.
     */
    @SerializedName("regular_price")
    private float regularPrice;

    @SerializedName("discounted")
    private boolean discounted;

    @SerializedName("clearance")
    private boolean clearance;

    @SerializedName("purchased_price")
    private float purchasedPrice;

    @SerializedName("id")
    private long id;

    @SerializedName("receipt_id")
    private long receiptId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("receipt_product_number")
    private String productNumber;

    @SerializedName("receipt_short_description")
    private String shortDescription;

    @SerializedName("unit_quantity")
    private Float quantity;

    @SerializedName("unit_price")
    private Float unitPrice;

    /**
     * Position on the receipt as sent. Because the field is primitive, a missing key gives 0, the
     * same value as the first position.
     */
    @SerializedName("index")
    private int index;

    /**
     * Per-product flag from the server. It is not derived from any promotion's qualified indices,
     * and the two can disagree.
     */
    @SerializedName("qualified_to_promotion")
    private boolean qualifiedToPromotion;

    @SerializedName("fetch_competitor_rewards_group")
    private String fetchCompetitorRewardsGroup;

    @SerializedName("fetch_rewards_group")
    private String fetchRewardsGroup;

    @SerializedName("size")
    private String size;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("brand")
    private String brand;

    @SerializedName("category")
    private String category;

    @SerializedName("upc")
    private String upc;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("unit_of_measure")
    private String unitOfMeasure;

    @SerializedName("fuel_type")
    private String fuelType;

    /**
     * Same type as the enclosing class, so products nest as deep as the JSON does. Code that walks
     * products has to recurse to see every level.
     */
    @SerializedName("subproducts")
    private List<ReceiptProduct> subProducts;

    /**
     * A missing key reads as false.
     */
    @SerializedName("is_sensitive")
    private boolean sensitive;

    /**
     * Whatever string keys and values the server sends. Null when the key is absent.
     */
    @SerializedName("extended_fields")
    private Map<String, String> extendedFields;

    /**
     * The brand of the product if detected and otherwise {@code null}.
     *
     * @return The brand of the product.
     */
    @Nullable
    public String brand() {
        return brand;
    }

    /**
     * The category description of the product if detected, otherwise {@code null}.
     *
     * @return The category description of the product.
     */
    @Nullable
    public String category() {
        return category;
    }

    /**
     * True if the scanned product is on clearance and false otherwise.
     *
     * @return True, if scanned product is on clearance and false otherwise.
     */
    public boolean clearance() {
        return clearance;
    }

    /**
     * True if the scanned product was discounted and false otherwise.
     *
     * @return True if the scanned product was discounted and false otherwise.
     */
    public boolean discounted() {
        return discounted;
    }

    @Nullable
    public Map<String, String> extendedFields() {
        return extendedFields;
    }

    @Nullable
    public String fetchCompetitorRewardsGroup() {
        return fetchCompetitorRewardsGroup;
    }

    @Nullable
    public String fuelType() {
        return fuelType;
    }

    /**
     * Reads fetch_rewards_group. Unlike the other accessors, this one carries a get prefix, and
     * callers use that name.
     */
    @Nullable
    public String getFetchRewardsGroup() {
        return fetchRewardsGroup;
    }

    /**
     * An unique id of the receipt product.
     *
     * @return An unique id of the receipt product.
     */
    public long id() {
        return id;
    }

    /**
     * If available - a URL linking to the image of this product.
     *
     * @return A URL linking to the image of this product if available, otherwise {@code null}.
     */
    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * The position of the product on the receipt.
     *
     * @return The position of the product on the receipt.
     */
    public int index() {
        return index;
    }

    /**
     * An unique id of the product.
     *
     * @return An unique id of the product.
     */
    public long productId() {
        return productId;
    }

    /**
     * The product name.
     *
     * @return The product name.
     */
    @Nullable
    public String productName() {
        return productName;
    }

    /**
     * Store-specific number to help identify products (I.E. SKU number).
     *
     * @return Store-specific number to help identify products if detected, otherwise {@code null}.
     */
    @Nullable
    public String productNumber() {
        return productNumber;
    }

    /**
     * The purchased price of the product.
     *
     * @return The purchased price of the product.
     */
    public float purchasedPrice() {
        return purchasedPrice;
    }

    /**
     * Primitive, so an absent key reads as false.
     */
    public boolean qualifiedToPromotion() {
        return qualifiedToPromotion;
    }

    /**
     * The unit quantity of the product if available and otherwise {@code null}.
     *
     * @return The unit quantity of the product.
     */
    @Nullable
    public Float quantity() {
        return quantity;
    }

    /**
     * An unique id of the receipt.
     *
     * @return An unique id of the receipt.
     */
    public long receiptId() {
        return receiptId;
    }

    /**
     * The regular price of the product.
     *
     * @return The regular price of the product.
     */
    public float regularPrice() {
        return regularPrice;
    }

    /**
     * Whether the product may be identified as containing personal information or not.
     */
    public boolean sensitive() {
        return sensitive;
    }

    /**
     * A short description of the product scanned.
     *
     * @return A short description of the product scanned.
     */
    @Nullable
    public String shortDescription() {
        return shortDescription;
    }

    /**
     * If available - the size of the product and otherwise {@code null}.
     *
     * @return The size of the product if available, otherwise {@code null}.
     */
    @Nullable
    public String size() {
        return size;
    }

    /**
     * Null when absent. Each entry is a full ReceiptProduct and may hold its own subproducts.
     */
    @Nullable
    public List<ReceiptProduct> subProducts() {
        return subProducts;
    }

    /**
     * Recurses through subProducts via their toString, so a deep tree produces a long string.
     * Quoted string fields show 'null' when absent.
     */
    @Override
    public String toString() {
        return "ReceiptProduct{" +
                "regularPrice=" + regularPrice +
                ", discounted=" + discounted +
                ", clearance=" + clearance +
                ", purchasedPrice=" + purchasedPrice +
                ", id=" + id +
                ", receiptId=" + receiptId +
                ", productId=" + productId +
                ", productNumber='" + productNumber + '\'' +
                ", shortDescription='" + shortDescription + '\'' +
                ", quantity=" + quantity +
                ", unitPrice=" + unitPrice +
                ", index=" + index +
                ", qualifiedToPromotion=" + qualifiedToPromotion +
                ", fetchCompetitorRewardsGroup='" + fetchCompetitorRewardsGroup + '\'' +
                ", fetchRewardsGroup='" + fetchRewardsGroup + '\'' +
                ", size='" + size + '\'' +
                ", productName='" + productName + '\'' +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", unitOfMeasure='" + unitOfMeasure + '\'' +
                ", fuelType='" + fuelType + '\'' +
                ", subProducts=" + subProducts +
                ", sensitive=" + sensitive +
                ", extendedFields=" + extendedFields +
                '}';
    }

    @Nullable
    public String unitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * The price per unit (of measure) for this product.  See also {@link #unitOfMeasure()}.
     *
     * @return The price per unit (of measure) for this product.
     */
    @Nullable
    public Float unitPrice() {
        return unitPrice;
    }

    /**
     * The UPC barcode number of the product if detected and otherwise {@code null}.
     *
     * @return The UPC barcode number of the product.
     */
    @Nullable
    public String upc() {
        return upc;
    }
}
