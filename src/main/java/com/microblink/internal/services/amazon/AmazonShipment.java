/*
 * Gson-mapped shipment holding a status, a see-all link and its products. The copy constructor
 * builds a new product list and copies each product through AmazonProduct's copy constructor, so
 * setters called on the copy's products leave the source's products unchanged.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

public final class AmazonShipment implements Cloneable {
    @SerializedName("seeAllLink")
    private String seeAllLink;
    @SerializedName("status")
    private String status;
    @SerializedName("products")
    private List<AmazonProduct> products;

    public AmazonShipment() {

    }

    public AmazonShipment(@NonNull AmazonShipment shipment) {
        this.status = shipment.status;
        this.seeAllLink = shipment.seeAllLink;

        final List<AmazonProduct> products = shipment.products;

        // A null or empty source list leaves products null in the copy, so an empty list becomes
        // null after copying.
        if (!Utility.isNullOrEmpty(products)) {
            this.products = new ArrayList<>();

            for (AmazonProduct product : products) {
                this.products.add(new AmazonProduct(product));
            }
        }
    }

    /**
     * Returns the field itself, or null when nothing was parsed or copied.
     */
    @Nullable
    public List<AmazonProduct> products() {
        return products;
    }

    @Nullable
    public String seeAllLink() {
        return seeAllLink;
    }

    @Nullable
    public String status() {
        return status;
    }
    
    @Override
    @NonNull
    public String toString() {
        return "AmazonShipment{" +
                "status='" + status + '\'' +
                ", seeAllLink='" + seeAllLink + '\'' +
                ", products=" + products +
                '}';
    }
}
