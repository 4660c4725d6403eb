/*
 * Parcelable value pairing a shipment status string with its list of products. It is created
 * through Builder or rebuilt from a Parcel by CREATOR. build() passes the builder to the public
 * constructor, which takes the two fields as they are, and the fields are read only through
 * getters.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class Shipment implements Parcelable {
    public static final Parcelable.Creator<Shipment> CREATOR = new Parcelable.Creator<Shipment>() {
        @Override
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        @Override
        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };
    @NonNull
    private final List<Product> products;
    @NonNull
    private final String status;


    /**
     * Reads status then products, the order writeToParcel writes them; changing one order without
     * the other mixes up the fields.
     */
    protected Shipment(Parcel in) {
        status = in.readString();
        products = in.createTypedArrayList(Product.CREATOR);
    }

    /**
     * Keeps the builder's list reference rather than a copy, so later changes to that list show in
     * the shipment. Fields never set on the builder stay null.
     */
    public Shipment(@NonNull Shipment.Builder builder) {
        status = builder.status;
        products = builder.products;
    }


    public static Shipment.Builder newBuilder() {
        return new Shipment.Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public List<Product> products() {
        return products;
    }

    @NonNull
    public String status() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Shipment{");
        sb.append("status='").append(status).append('\'');
        sb.append(", products=").append(products);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Each Product is written with its own writeToParcel and read back through
        // Product.CREATOR.
        dest.writeTypedList(products);
    }


    public final static class Builder {
        private List<Product> products;
        private String status;

        public Builder() {
        }

        public Shipment build() {
            return new Shipment(this);
        }

        public Shipment.Builder products(@NonNull List<Product> products) {
            this.products = products;
            return this;
        }

        public Shipment.Builder status(@NonNull String status) {
            this.status = status;
            return this;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Builder{");
            sb.append("status='").append(status).append('\'');
            sb.append(", products=").append(products);
            sb.append('}');
            return sb.toString();
        }
    }
}
