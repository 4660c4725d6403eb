/*
 * Holds a shipment's status string and its list of Product entries. Values are set on the mutable
 * Builder, and build passes the builder to the constructor, which copies the two references into
 * final fields as they are. It parcels as the status followed by the products. The products are
 * written as a typed list and rebuilt through Product.CREATOR.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public final class Shipment implements Parcelable {
    @NonNull
    private final String status;
    @NonNull
    private final List<Product> products;

    public Shipment(@NonNull Builder builder) {
        this.status = builder.status;
        // The same List object is kept, so later changes to that list through the builder's
        // reference also show in products().
        this.products = builder.products;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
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

    @Override
    @NonNull
    public String toString() {
        return "Shipment{" +
                "status='" + status + '\'' +
                ", products=" + products +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.status);
        // writeTypedList writes each Product through its own writeToParcel, so the read side must
        // use Product.CREATOR to match.
        dest.writeTypedList(this.products);
    }

    public Shipment(@NonNull Parcel in) {
        this.status = in.readString();
        // A list written as null comes back as null here.
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    /**
     * Fields can be set directly or through the chaining setters, and build works even if either
     * is still null.
     */
    public static final class Builder {
        public String status;
        public List<Product> products;

        @NonNull
        public Shipment build() {
            return new Shipment(this);
        }

        @NonNull
        public Builder products(@NonNull List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder status(String status) {
            this.status = status;
            return this;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "status='" + status + '\'' +
                    ", products=" + products +
                    '}';
        }
    }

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

}
