package com.microblink;

import com.microblink.core.StringType;
import com.microblink.core.FloatType;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class that represents <code>Coupon</code> item on receipt.
 * Coupon may contain type, amount and description
 */
public class Coupon implements Parcelable {
    private FloatType amount;

    private CouponType couponType;
    private StringType sku;
    private StringType description;
    /**
     * -1 means no related product; the four-argument constructor passes this value.
     */
    private int relatedProductIndex = -1;

    /**
     * Basic constructor of the class.
     *
     * @param type        - type of the coupon.
     * @param amount      - reduction in product price obtained as a coupon.
     * @param sku         - sku of the coupon.
     * @param description - description of the coupon.
     */
    public Coupon(@Nullable CouponType type, @Nullable FloatType amount, @Nullable StringType sku, @Nullable StringType description) {
        this(type, amount, sku, description, -1);
    }

    /**
     * Extended constructor of the class.
     *
     * @param type                - type of the coupon.
     * @param amount              - reduction in product price obtained as a coupon.
     * @param sku                 - sku of the coupon.
     * @param description         - description of the coupon.
     * @param relatedProductIndex - index of product to which this coupon should be applied.
     */
    public Coupon(@Nullable CouponType type, @Nullable FloatType amount, @Nullable StringType sku, @Nullable StringType description, int relatedProductIndex) {
        this.amount = amount;
        this.couponType = type;
        this.sku = sku;
        this.description = description;
        this.relatedProductIndex = relatedProductIndex;
    }

    /**
     * Fields are read in the order writeToParcel writes them: type, amount, sku, description,
     * index. Changing one side without the other corrupts every field after the change.
     */
    protected Coupon(Parcel in) {
        couponType = in.readParcelable(CouponType.class.getClassLoader());
        amount = in.readParcelable(FloatType.class.getClassLoader());
        sku = in.readParcelable(StringType.class.getClassLoader());
        description = in.readParcelable(StringType.class.getClassLoader());
        relatedProductIndex = in.readInt();
    }

    /**
     * @return the amount on this coupon, or <code>null</code> if not supported.
     */
    @Nullable
    public FloatType amount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return - description of coupon or <code>null</code> if not supported.
     */
    @Nullable
    public StringType description() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires the exact class, so a subclass instance never equals a Coupon.
        if (o == null || Coupon.class != o.getClass()) {
            return false;
        }

        Coupon item = (Coupon) o;

        // Equality looks only at type and sku. Two coupons that differ only in amount, description
        // or related index are equal.
        if (couponType != item.couponType) {
            return false;
        }
        return sku != null ? sku.equals(item.sku) : item.sku == null;
    }

    @Override
    public int hashCode() {
        int result;
        // Hashes the same two fields that equals compares, so equal coupons always share a hash.
        result = couponType != null ? couponType.hashCode() : 0;
        result = 31 * result + (sku != null ? sku.hashCode() : 0);
        return result;
    }

    /**
     * @return - index of product on receipt to which this coupon should be applied.
     */
    public int relatedProductIndex() {
        return relatedProductIndex;
    }

    /**
     * @return - sku(stock keeping unit) of coupon or <code>null</code> if not supported.
     */
    @Nullable
    public StringType sku() {
        return sku;
    }

    @Override
    @NonNull
    public String toString() {
        return "Coupon{" +
                "couponType=" + couponType
                + ", amount=" + amount
                + ", sku=" + sku
                + ", description=" + description
                + ", relatedProductIndex=" + relatedProductIndex
                + '}';
    }

    /**
     * @return <code>CouponType</code> item of this coupon or <code>null</code> if not supported.
     */
    @Nullable
    public CouponType type() {
        return couponType;
    }

    /**
     * @return a string representation of <code>CouponType</code> item of this coupon or <code>null</code> if not supported.
     */
    @Nullable
    public String typeToString() {
        // Returns null when no type is set, instead of the string "null".
        return couponType != null ? couponType.toString() : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor.
        dest.writeParcelable(couponType, flags);
        dest.writeParcelable(amount, flags);
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(description, flags);
        dest.writeInt(relatedProductIndex);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
