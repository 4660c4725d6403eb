package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public final class AmazonProduct implements Cloneable {
    /**
     * The ASIN of the product.
     */
    @SerializedName("asin")
    private String asin;
    /**
     * The description of the product.
     */
    @SerializedName("desc")
    private String description;
    /**
     * The price of the product.
     */
    @SerializedName("price")
    private float price;
    /**
     * The quantity of the product.
     */
    @SerializedName("qty")
    private int qty;
    /**
     * The product brand.
     */
    @SerializedName("brand")
    private String brand;
    /**
     * The main product category.
     */
    @SerializedName("category")
    private String category;
    /**
     * The UPC of the product.
     */
    @SerializedName("upc")
    private String upc;
    /**
     * The image URL for the product.
     */
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * The name of the product.
     */
    @SerializedName("product_name")
    private String productName;
    /**
     * The size of the product.
     * e.g. '128 Fl Oz'
     */
    @SerializedName("size")
    private String size;
    /**
     * The reward group for the product.
     */
    @SerializedName("rewards_group")
    private String rewardsGroup;
    /**
     * The competitor reward group for the product.
     */
    @SerializedName("competitor_rewards_group")
    private String competitorRewardsGroup;
    /**
     * Whether the product was voided by the user.
     */
    private boolean voided;

    /**
     * Constructor.
     */
    public AmazonProduct() {

    }

    /**
     * Clone constructor.
     *
     * @param product The Amazon product to use.
     */
    public AmazonProduct(@NonNull AmazonProduct product) {
        this.asin = product.asin;
        this.description = product.description;
        this.price = product.price;
        this.qty = product.qty;
        this.brand = product.brand;
        this.category = product.category;
        this.upc = product.upc;
        this.imageUrl = product.imageUrl;
        this.productName = product.productName;
        this.size = product.size;
        this.rewardsGroup = product.rewardsGroup;
        this.competitorRewardsGroup = product.competitorRewardsGroup;
        this.voided = product.voided;
    }

    /**
     * Return the ASIN of the product.
     *
     * @return The product ASIN.
     */
    public String asin() {
        return asin;
    }

    /**
     * Return the product brand.
     *
     * @return The product brand.
     */
    public String brand() {
        return brand;
    }

    /**
     * Set the product brand.
     *
     * @param brand A product brand.
     */
    public void brand(String brand) {
        this.brand = brand;
    }

    /**
     * Return the main product category.
     *
     * @return The product category.
     */
    public String category() {
        return category;
    }

    /**
     * Set the product category.
     *
     * @param category A product category.
     */
    public void category(String category) {
        this.category = category;
    }

    /**
     * Return the competitor reward group for the product.
     *
     * @return The competitor reward group.
     */
    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    /**
     * Set the competitor reward group for the product.
     *
     * @param rewardsGroup A competitor reward group.
     */
    public void competitorRewardsGroup(String rewardsGroup) {
        this.competitorRewardsGroup = rewardsGroup;
    }

    /**
     * Return the description of the product.
     *
     * @return The product description.
     */
    public String description() {
        return description;
    }

    /**
     * Return the image URL for the product.
     *
     * @return The image URL.
     */
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * Set the image URL for the product.
     *
     * @param imageUrl A product image URL.
     */
    public void imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Return the price of the product.
     *
     * @return The product price.
     */
    public float price() {
        return price;
    }

    /**
     * Return the name of the product.
     *
     * @return The product name.
     */
    public String productName() {
        return productName;
    }

    /**
     * Set the name of the product.
     *
     * @param productName A product name.
     */
    public void productName(String productName) {
        this.productName = productName;
    }

    /**
     * Return the quantity of the product.
     *
     * @return The product quantity.
     */
    public int qty() {
        return qty;
    }

    /**
     * Return the reward group for the product.
     *
     * @return The reward group.
     */
    public String rewardsGroup() {
        return rewardsGroup;
    }

    /**
     * Set the reward group for the product.
     *
     * @param rewardsGroup A product reward group.
     */
    public void rewardsGroup(String rewardsGroup) {
        this.rewardsGroup = rewardsGroup;
    }

    /**
     * Return the size of the product.
     * e.g. '128 Fl Oz'
     *
     * @return The product size.
     */
    public String size() {
        return size;
    }

    /**
     * Set the size of the product.
     * e.g. '128 Fl Oz'
     *
     * @param size A product size.
     */
    public void size(String size) {
        this.size = size;
    }

    @Override
    @NonNull
    public String toString() {
        return "AmazonProduct{" +
                "asin='" + asin + '\'' +
                ", description='" + description + '\'' +
                ", price=" + price +
                ", qty=" + qty +
                ", brand='" + brand + '\'' +
                ", category='" + category + '\'' +
                ", upc='" + upc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", productName='" + productName + '\'' +
                ", size='" + size + '\'' +
                ", rewardsGroup='" + rewardsGroup + '\'' +
                ", competitorRewardsGroup='" + competitorRewardsGroup + '\'' +
                ", voided=" + voided +
                '}';
    }

    /**
     * Return the UPC of the product.
     *
     * @return The product UPC.
     */
    public String upc() {
        return upc;
    }

    /**
     * Set the UPC of the product.
     *
     * @param upc A UPC number.
     */
    public void upc(String upc) {
        this.upc = upc;
    }

    /**
     * Return the product voided value.
     *
     * @return The product voided value.
     */
    public boolean voided() {
        return voided;
    }
}
