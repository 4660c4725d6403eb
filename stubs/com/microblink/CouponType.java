// Stand-in for the BlinkReceipt SDK's CouponType: the kind of a coupon line.
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

public enum CouponType implements Parcelable {
    UNKNOWN, COUPON, DISCOUNT;

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }

    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override public CouponType createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public CouponType[] newArray(int size) { return new CouponType[size]; }
    };
}
