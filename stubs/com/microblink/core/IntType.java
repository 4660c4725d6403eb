// Stand-in for the BlinkReceipt core SDK's IntType: a recognized whole number with the recognizer's confidence (-1 when unknown).
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntType implements Parcelable {
    private final int value;
    private final float confidence;

    public IntType(int value) {
        this(value, -1);
    }

    public IntType(int value, float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    public int value() { return value; }

    public float confidence() { return confidence; }

    @Override public boolean equals(Object o) {
        return o instanceof IntType && ((IntType) o).value == value
                && Float.compare(((IntType) o).confidence, confidence) == 0;
    }

    @Override public int hashCode() { return 31 * value + Float.floatToIntBits(confidence); }

    @Override public String toString() { return "IntType{value=" + value + ", confidence=" + confidence + '}'; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeFloat(confidence);
    }

    public static final Creator<IntType> CREATOR = new Creator<IntType>() {
        @Override public IntType createFromParcel(Parcel in) { return new IntType(in.readInt(), in.readFloat()); }
        @Override public IntType[] newArray(int size) { return new IntType[size]; }
    };
}
