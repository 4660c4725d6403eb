/*
 * Order record that Gson fills from the JSON keys named in the annotations, with accessors and two
 * setters, one for raw HTML and one for shipments; equality depends on the order number alone.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AmazonOrder {

    @SerializedName("dateUTC")
    private long dateUTC;
    @SerializedName("total")
    private float total;
    @SerializedName("orderNum")
    private String orderNumber;
    @SerializedName("shipments")
    private List<AmazonShipment> shipments;
    @SerializedName("raw_html")
    private String rawHtml;
    @SerializedName("shippingAddress")
    private String shippingAddress;
    @SerializedName("detail_link")
    private String detailLink;

    // default constructor will be used when parsing JSON with GSON
    public AmazonOrder() {
    }

    /**
     * Shallow copy: the new order shares the other order's shipments list, so changes to that list
     * show through both.
     */
    public AmazonOrder(@NonNull final AmazonOrder other) {
        dateUTC = other.dateUTC;
        total = other.total;
        orderNumber = other.orderNumber;
        shipments = other.shipments;
        rawHtml = other.rawHtml;
        shippingAddress = other.shippingAddress;
        detailLink = other.detailLink;
    }

    public long dateUTC() {
        return dateUTC;
    }

    @Nullable
    public String detailLink() {
        return detailLink;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AmazonOrder order = (AmazonOrder) o;

        // Equality uses only orderNumber, so two orders with the same number but different totals
        // are equal and collapse to one in a HashSet; two orders with null numbers are also equal.
        return orderNumber != null ? orderNumber.equals(order.orderNumber) : order.orderNumber == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals uses, keeping the two consistent; a null number
        // hashes to 0.
        return orderNumber != null ? orderNumber.hashCode() : 0;
    }

    @Nullable
    public String orderNumber() {
        return orderNumber;
    }

    @Nullable
    public String rawHtml() {
        return rawHtml;
    }

    public void rawHtml(@Nullable final String value) {
        rawHtml = value;
    }

    @Nullable
    public List<AmazonShipment> shipments() {
        return shipments;
    }

    public void shipments(@Nullable final List<AmazonShipment> value) {
        shipments = value;
    }

    @Nullable
    public String shippingAddress() {
        return shippingAddress;
    }

    public float total() {
        return total;
    }

}
