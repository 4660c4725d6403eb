/*
 * Holds one batch of results parsed from JSON, with Gson filling each field by its serialized
 * name: orders, shipments, category nodes, an error message, an abort flag and whether more
 * results follow. The no-argument constructor serves that parsing. The copy constructor builds a
 * new instance whose orders and category list are fresh lists. The accessors hand back fields as
 * stored, so any object or list may be null.
 */
package com.microblink.internal.amazon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.Utility;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonShipment;

import java.util.ArrayList;
import java.util.List;

public final class AmazonResults {
    @SerializedName("orders")
    private List<AmazonOrder> orders;

    @SerializedName("aborted")
    private boolean aborted;

    @SerializedName("hasNext")
    private boolean hasNext;

    @Nullable
    @SerializedName("error")
    private String error;

    @Nullable
    @SerializedName("upc")
    private String upc;

    @Nullable
    @SerializedName("imgUrl")
    private String imageUrl;

    @SerializedName("shipments")
    private List<AmazonShipment> shipments;

    @Nullable
    @SerializedName("raw_html")
    private String rawHtml;

    @SerializedName("catNodes")
    private List<String> catNodes;

    public AmazonResults() {
    }

    /**
     * Copies another result; each order goes through AmazonOrder's own copy constructor into a new
     * list, but the shipments list is assigned by reference, so changes to it show in both
     * objects.
     */
    public AmazonResults(@NonNull AmazonResults raw) {
        List<AmazonOrder> rawOrders = raw.orders;
        // A null or empty order list in the source leaves orders null here, so an empty list does
        // not survive the copy.
        if (!Utility.isNullOrEmpty(rawOrders)) {
            this.orders = new ArrayList<>();
            for (AmazonOrder rawOrder : rawOrders) {
                this.orders.add(new AmazonOrder(rawOrder));
            }
        }
        this.aborted = raw.aborted;
        this.hasNext = raw.hasNext;
        this.error = raw.error;
        this.upc = raw.upc;
        this.imageUrl = raw.imageUrl;
        this.shipments = raw.shipments;
        this.rawHtml = raw.rawHtml;

        List<String> rawCatNodes = raw.catNodes;
        // As with orders, an empty category list becomes null rather than an empty copy.
        if(!Utility.isNullOrEmpty(rawCatNodes)) {
            this.catNodes = new ArrayList<>(rawCatNodes);
        }
    }

    public boolean aborted() {
        return aborted;
    }

    @Nullable
    public List<String> catNodes() {
        return catNodes;
    }

    @Nullable
    public String error() {
        return error;
    }

    public boolean hasNext() {
        return hasNext;
    }

    @Nullable
    public String imageUrl() {
        return imageUrl;
    }

    @Nullable
    public List<AmazonOrder> orders() {
        return orders;
    }

    @Nullable
    public String rawHtml() {
        return rawHtml;
    }

    @Nullable
    public List<AmazonShipment> shipments() {
        return shipments;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AmazonResults{");
        sb.append("orders=").append(orders);
        sb.append(", aborted=").append(aborted);
        sb.append(", hasNext=").append(hasNext);
        sb.append(", error='").append(error).append('\'');
        sb.append(", upc='").append(upc).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", catNodes=").append(catNodes);
        sb.append(", shipments=").append(shipments);
        sb.append(", rawHtml='").append(rawHtml).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Nullable
    public String upc() {
        return upc;
    }
}
