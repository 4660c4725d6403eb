// Stand-in for the BlinkReceipt SDK's Retailer.
// The retailers the code names, by banner id (ids are this stand-in's own; only their identity matters to the callers,
// UNKNOWN being 0).
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

public enum Retailer implements Parcelable {
    UNKNOWN(0), AMAZON(1), BURGER_KING(2), COSTCO(3), PETCO(4), POPEYES(5);

    private final int bannerId;

    Retailer(int bannerId) {
        this.bannerId = bannerId;
    }

    public int bannerId() { return bannerId; }

    public static Retailer fromBannerId(int bannerId) {
        for (Retailer retailer : values()) if (retailer.bannerId == bannerId) return retailer;
        return UNKNOWN;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(bannerId); }

    public static final Creator<Retailer> CREATOR = new Creator<Retailer>() {
        @Override public Retailer createFromParcel(Parcel in) { return fromBannerId(in.readInt()); }
        @Override public Retailer[] newArray(int size) { return new Retailer[size]; }
    };
}
