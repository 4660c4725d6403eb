/*
 * Describes a coupon read from a receipt: its type, amount, SKU, description and the index of a
 * related product. It can be sent through a Parcel. Equality and hashing use only the coupon type
 * and the SKU. Two coupons that differ only in amount, description or related index therefore
 * count as the same, for example within a HashSet.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

@Keep
public final class Coupon implements Parcelable {

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    private final FloatType amount;

    private final CouponType couponType;

    private final StringType sku;

    private final StringType description;

    /**
     * -1 marks a coupon not linked to any product. The four-argument constructor also passes -1
     * explicitly.
     */
    private int relatedProductIndex = -1;

    public Coupon(@Nullable CouponType couponType,
           @Nullable FloatType amount,
           @Nullable StringType sku,
           @Nullable StringType description) {
        this(couponType, amount, sku, description, -1);
    }

    public Coupon(@Nullable CouponType couponType,
           @Nullable FloatType amount,
           @Nullable StringType sku,
           @Nullable StringType description,
           int relatedProductIndex) {
        this.amount = amount;
        this.couponType = couponType;
        this.sku = sku;
        this.description = description;
        this.relatedProductIndex = relatedProductIndex;
    }

    @Nullable
    public FloatType amount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public StringType description() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Coupon coupon = (Coupon) o;
        // The type is compared by reference and the SKU with Objects.equals, so two coupons with
        // null SKUs and the same type are equal.
        return couponType == coupon.couponType && Objects.equals(sku, coupon.sku);
    }

    public int relatedProductIndex() {
        return relatedProductIndex;
    }

    @Nullable
    public StringType sku() {
        return sku;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal coupons always produce the
        // same hash.
        return Objects.hash(couponType, sku);
    }

    @Override
    @NonNull
    public String toString() {
        return "Coupon{" +
            "couponType=" + couponType +
            ", amount=" + amount +
            ", sku=" + sku +
            ", description=" + description +
            ", relatedProductIndex=" + relatedProductIndex +
            '}';
    }

    @Nullable
    public CouponType type() {
        return couponType;
    }

    @Nullable
    public String typeToString() {
        // Returns null instead of the string "null" when no type is set.
        return couponType != null ? couponType.toString() : null;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order couponType, amount, sku, description, index must match the reads in the Parcel
        // constructor.
        dest.writeParcelable(this.couponType, flags);
        dest.writeParcelable(this.amount, flags);
        dest.writeParcelable(this.sku, flags);
        dest.writeParcelable(this.description, flags);
        dest.writeInt(this.relatedProductIndex);
    }

    public Coupon(@NonNull Parcel in) {
        this.couponType = in.readParcelable(CouponType.class.getClassLoader());
        this.amount = in.readParcelable(FloatType.class.getClassLoader());
        this.sku = in.readParcelable(StringType.class.getClassLoader());
        this.description = in.readParcelable(StringType.class.getClassLoader());
        // Reads in the exact order that writeToParcel writes, so a -1 index survives the round
        // trip unchanged.
        this.relatedProductIndex = in.readInt();
    }

}
